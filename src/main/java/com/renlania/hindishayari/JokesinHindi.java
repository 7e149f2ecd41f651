/*
 * Shows a paged list of shayari entries fetched from one of five server endpoints, chosen by the
 * "position" extra of the launching intent. onCreate sets the heading and URL for that position,
 * then addlistItem posts the current page index (counter) as JSON to that URL through Volley. The
 * response fills userArray for the list adapter and quotesList for sharing, and sets
 * number_of_pages, which bounds the next and previous buttons and the seek bar. Every page change
 * updates counter first and then refetches. A StartApp ad is loaded and shown on creation, and
 * item clicks and the options menu send share or view intents.
 */
package com.renlania.hindishayari;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JokesinHindi extends AppCompatActivity {
    /**
     * Ad bound to this activity; onCreate loads it and shows it as soon as it is received.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Request body for every fetch; addlistItem overwrites its single "question_id" key with
     * counter before each request.
     */
    Map<String, String> map = new HashMap<String, String>();
     JSONArray products = null;
    ListView list;
    ArrayList<User> userArray;
    UserAdapter userAdapter;
    /**
     * Rows of the last response, in the same order as userArray, keyed by id, content and
     * added_by; item clicks index into it by list position.
     */
    ArrayList<HashMap<String, String>> quotesList;
    String quotes_id;
    TextView page_number;
    Button next, previous;
    /**
     * Page count taken from the last response; it keeps the int default of 0 until a response has
     * been parsed.
     */
    int number_of_pages;
    String id;
    SeekBar seekbar;
    String server_url;
    /**
     * Zero-based page index sent to the server; shared by the buttons, the seek bar and
     * addlistItem.
     */
    int counter = 0;
    RequestQueue queue;
    /**
     * Parallel to server: entry n is the heading shown for the endpoint at entry n, both indexed
     * by the launch position.
     */
    String[] web = {
            "Shayari in Hindi",
            "Shayari in English",
            "Love Shayari",
            "Sad Shayari",
            "Funny Shayari"


    };
    String[] server = {
            "http://apps-server.example/Apps/update/get_all_shayariinhindi1.php",
            "http://apps-server.example/Apps/update/get_all_shayariinenglish1.php",
            "http://apps-server.example/Apps/update/get_all_renlania1.php",
            "http://apps-server.example/Apps/update/get_all_sadshayari1.php",
            "http://apps-server.example/Apps/update/get_all_funnyshayari1.php",


    };


    /**
     * TAG_SUCCESS is read from the top-level response and TAG_COMMENTS names its array; TAG_QID,
     * TAG_CONTENT, TAG_ADDED_BY and TAG_CREATED_AT are read from each array element, while TAG_ID
     * is only a key in quotesList rows.
     */
    private static final String TAG_ID = "id";
    private static final String TAG_QID = "question_id";
    private static final String TAG_CONTENT = "content";
    private static final String TAG_ADDED_BY = "added_by";
    private static final String TAG_CREATED_AT = "created_at";
    private static final String TAG_COMMENTS = "comments";
    private static final String TAG_SUCCESS = "success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp);
        next = (Button) findViewById(R.id.sq_b_Next);
        previous = (Button) findViewById(R.id.sq_b_Previous);
        seekbar = (SeekBar) findViewById(R.id.sq_seekbar);
        page_number = (TextView) findViewById(R.id.sq_tv_question_number);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        // The action bar title is cleared because the title_header text view shows the category
        // name.
        getSupportActionBar().setTitle(null);
        toolbar.setBackgroundColor(ContextCompat.getColor(JokesinHindi.this, R.color.md_deep_orange_400));
        final TextView heading = (TextView) findViewById(R.id.title_header);
        // The ad is shown from the load callback, so it appears only after loading succeeds; a
        // failed load does nothing.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                    }
                    public void adDisplayed(Ad ad) {
                    }
                    public void adClicked(Ad ad) {
                    }
                });
            }
            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
        list = (ListView) findViewById(R.id.list_comment);
        // Scrolling cache is turned off for the list that is refilled on every page change.
        list.setScrollingCacheEnabled(false);
        // Without a Wi-Fi or mobile connection, nothing is fetched and no listeners are attached;
        // only a toast is shown.
        if (isInternetOn()) {
            Bundle b = getIntent().getExtras();
            // Every case does the same work with the given index; for example, position 3 sets the
            // heading to "Sad Shayari" and fetches from server[3].
            int position = b.getInt("position");
            switch (position) {
                case 0:

                    heading.setText(web[position]);
                    server_url =server[position];
                    addlistItem(server_url);
                    break;
                case 1:
                    heading.setText(web[position]);
                    server_url =server[position];
                    addlistItem(server_url);
                    break;
                case 2:
                    heading.setText(web[position]);
                    server_url =server[position];
                    addlistItem(server_url);
                    break;
                case 3:
                    heading.setText(web[position]);
                    server_url =server[position];
                    addlistItem(server_url);
                    break;
                case 4:
                    heading.setText(web[position]);
                    server_url =server[position];
                    addlistItem(server_url);
                    break;


                default:
                    heading.setText(web[position]);
                    server_url =server[position];
                    addlistItem(server_url);
                    break;

            }

            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves to the next page and wraps from the last page back to the first, so
                    // counter stays within 0..number_of_pages-1 while number_of_pages is at least 1.
                    if (counter == number_of_pages-1) {counter = 0;} else {counter++;}
                    // Setting progress from code also fires onProgressChanged with fromUser false,
                    // which updates the seek bar listener's progress field. It does not fetch,
                    // because only onStopTrackingTouch fetches.
                    seekbar.setProgress(counter);
                    page_number.setText("Page No. :: " + (counter + 1) + "/" + number_of_pages);
                    addlistItem(server_url);
                }
            });
            previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wraps from the first page to the last page. With number_of_pages at 1 the
                    // counter stays at 0.
                    if (counter == 0) {counter = number_of_pages-1;} else {counter--;}
                    seekbar.setProgress(counter);
                    page_number.setText("Page No. :: " + (counter + 1) + "/" + number_of_pages);

                    addlistItem(server_url);
                }
            });
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Last progress value reported, whether from a drag or from the buttons; it is
                // read only when a touch is released.
                int progress = 0;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                    progress = progresValue;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // seekBar.getMax()+1 is the page count, because max was set to
                    // number_of_pages-1.
                    page_number.setText("Page No. : " + (progress + 1) + "/" + (seekBar.getMax() + 1));
                    // The page is fetched once when the thumb is released, not at each step of the
                    // drag.
                    counter=progress;
                    addlistItem(server_url);

                }
            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // List positions match quotesList indices because userArray and quotesList are
                    // filled in the same loop.
                    HashMap<String, String> hm = quotesList.get(position);
                    quotes_id = hm.get(TAG_ID);
                    String content = hm.get(TAG_CONTENT);

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The shared text is the entry's content followed by a line with the app's
                    // store link.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, content + "\nhttps://play.google.com/store/apps/details?id=com.renlania.hindishayari");
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            });
        } else  {

            Toast.makeText(this, "Not Connected to Internet!!!", Toast.LENGTH_LONG).show();

    }}


    /**
     * Fetches page counter from pageUrl and replaces the list contents. The body is
     * {"question_id": "<counter>"} with the index as a string; for example, counter 2 is sent as
     * "2".
     */
    public void addlistItem(String pageUrl) {

       // One Volley queue serves every page fetch, and a new fetch cancels the one still in flight.
       if (queue == null) queue = Volley.newRequestQueue(this);
       queue.cancelAll(this);
        map.put("question_id", Integer.toString(counter));
        // A fresh list is made before the request is sent; the response listener appends to it and
        // the adapter is then built from it.
        userArray = new ArrayList<User>();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, pageUrl, new JSONObject(map), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Rebuilt on each response, so it stays empty when success is not 1 or
                        // parsing fails.
                        quotesList = new ArrayList<>();
                        try {
                            int success = response.getInt(TAG_SUCCESS);
                            // Checking for SUCCESS TAG
                            if (success == 1) {
                                // products found
                                // Getting Array of Products
                                products = response.getJSONArray(TAG_COMMENTS);
                                Log.d("Single Product Details", response.toString());
                                // looping through All Products
                                for (int i = 0; i < products.length(); i++) {
                                    JSONObject c = products.getJSONObject(i);
                                    // id is a field, so after the loop it holds the last element's
                                    // question_id.
                                    id = c.getString(TAG_QID);
                                    String content = c.getString(TAG_CONTENT);
                                    String added_by = c.getString(TAG_ADDED_BY);
                                    String addedOn = c.getString(TAG_CREATED_AT);
                                    int likes = Integer.parseInt(c.getString("likes"));
                                    // Page count is derived from likes: 40 gives 40/15+1 = 3
                                    // pages, 15 gives 2, and 0 gives 1. Because it is recomputed
                                    // for each element, the last element's value is the one kept.
                                    number_of_pages = ((likes / 15) + 1);
                                    User p = new User(id, content, added_by, addedOn);
                                    userArray.add(p);
                                    // creating new HashMap
                                    HashMap<String, String> main_map = new HashMap<String, String>();
                                    main_map.put(TAG_ID, id);
                                    main_map.put(TAG_CONTENT, content);
                                    main_map.put(TAG_ADDED_BY, added_by);
                                    quotesList.add(main_map);
                                }

                            } else {
                                // no products found
                                Log.d(JokesinHindi.class.getSimpleName(), "Error ... is there");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Max is one less than the page count, so progress runs over the same
                        // 0..number_of_pages-1 range as counter; for example, 3 pages gives a max
                        // of 2.
                        seekbar.setMax(number_of_pages - 1);
                        page_number.setText("Page No. :: " + (counter + 1) + "/" + number_of_pages);
                        // Volley delivers responses on the main thread, so this runnable runs at
                        // once. It builds the adapter from the userArray filled above.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                userAdapter = new UserAdapter(JokesinHindi.this, R.layout.row, userArray);
                                list.setItemsCanFocus(false);
                                list.getTag();

                                if (list != null) {
                                    list.setAdapter(userAdapter);
                                }

                                list.setAdapter(userAdapter);
                            }
                        });


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // counter is not reset here, so the page label keeps the requested page while the
                // list keeps its previous rows.
                Log.d("Error", error.toString());
                Toast.makeText(JokesinHindi.this, "Could not load the page", Toast.LENGTH_SHORT).show();
            }
        });
        // The activity is the tag, so the cancelAll(this) call in the next addlistItem matches
        // this request.
        jsObjRequest.setTag(this);
        queue.add(jsObjRequest);
    }
    // checks whether a wifi or mobile connection is active
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (connec.getActiveNetworkInfo() != null &&
                ((connec.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) ||
                (connec.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE))) {

            return true;

        }

        return false;
    }


    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers when the activity is destroyed; the queue is only created
        // by the first addlistItem call, so it may still be null.
        if (queue != null) queue.stop();
        super.onDestroy();
    }

    public void onBackPressed() {

        // Starts MyActivity explicitly, then lets super.onBackPressed finish this activity.
        Intent back_Intent = new Intent(this, MyActivity.class);
        startActivity(back_Intent);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.option_menu, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // action_three shares a recommendation text with the store link, and action_four opens
            // the developer's store page in a viewer.
            case (R.id.action_three):
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I recommend you to download this amazing app from google play :: " + " \n" + "https://play.google.com/store/apps/details?id=com.renlania.hindishayari");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

            case (R.id.action_four):
                String url = "https://play.google.com/store/apps/developer?id=Example+Studio";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;
        }
        // Returns false for every item, including the two handled above.
        return false;
    }
}
