package com.renlania.hindishayari;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Test
    public void listsTheCategoriesAndOpensTheTappedOne() {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_category);
        String[] web = new JokesinHindi().web;
        assertEquals(web.length, list.getCount());
        for (int i = 0; i < web.length; i++) {
            assertEquals(web[i], list.getItemAtPosition(i));
        }

        list.performItemClick(null, 3, 3);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(JokesinHindi.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("position", -1));
    }
}
