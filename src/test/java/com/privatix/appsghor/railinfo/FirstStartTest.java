/*
 * Checks what the first start leaves behind: the timetable and key tables loaded into the
 * database, English chosen, and the live link set. It also checks that choosing Bangla in settings
 * relabels that screen at once and any main screen opened later.
 */
package com.privatix.appsghor.railinfo;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;

import com.privatix.appsghor.railinfo.activity.SettingsActivity;
import com.privatix.appsghor.railinfo.database.TrainDatabase2;
import com.privatix.appsghor.railinfo.util.LinkStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Runs under Robolectric with the default screen. Each test starts the app from the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    /**
     * Reads the first column of the first row, so it is only meant for single-value queries such
     * as COUNT(*). The cursor is closed before the value is returned.
     */
    private static int count(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }

    @Test
    public void firstStartLoadsEveryTimetableLineAndKeyInEnglish() throws Exception {
        Host.start();
        Host.waitForBackgroundWork();

        TrainDatabase2 database = new TrainDatabase2(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = database.getReadableDatabase();
        // 22 timetable rows for 5 distinct train numbers, so each train has several stop rows.
        assertEquals(22, count(db, "SELECT COUNT(*) FROM _apps_ghor_Train"));
        assertEquals(33, count(db, "SELECT COUNT(*) FROM __AXA_KEY_TABLE"));
        assertEquals(5, count(db, "SELECT COUNT(DISTINCT TrainNo) FROM _apps_ghor_Train"));
        // The first train returned is 701, starting at Chittagong, with English station names.
        assertEquals("701", database.getAllTrains().get(0).getTrainNo());
        assertEquals("Chittagong", database.getAllTrains().get(0).getStartingStationE());
        // 1 is the English language code stored on first start.
        assertEquals(1, database.getEngOrBang());
        // Link 3 is the live-status address; RailServerTest reads reports from it.
        assertTrue(LinkStore.getLink(3).endsWith("/live"));
    }

    @Test
    public void choosingBanglaInSettingsRelabelsItAndEveryScreenOpenedAfter() throws Exception {
        Activity main = Host.start();
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.setting, 0);
        Activity settings = Host.openNext();
        assertEquals(SettingsActivity.class, settings.getClass());

        ((RadioButton) settings.findViewById(R.id.ban_rbtn)).performClick();

        // The choice is saved as soon as the radio button is clicked; nothing else has to be
        // confirmed first.
        assertEquals(2, new TrainDatabase2(settings).getEngOrBang());
        // The settings screen relabels itself in place, without being reopened.
        assertEquals("সেটিংস", ((Toolbar) settings.findViewById(R.id.app_bar_tool_bar)).getTitle());
        String relabelled = Host.texts(settings.getWindow().getDecorView());
        assertTrue(relabelled, relabelled.contains("ভাষা\nইংরেজি\nবাংলা\n"));

        // The main screen's own intent opens a new instance, which reads the saved language while
        // it is built.
        Activity again = Host.open(main.getIntent());
        assertEquals("রেল তথ্য", ((Toolbar) again.findViewById(R.id.app_bar_tool_bar)).getTitle());
        String shown = Host.texts(again.getWindow().getDecorView());
        assertTrue(shown, shown.contains("রুট সমূহ\nট্রেন সমূহ\nস্টেশন সমূহ\nআমার পছন্দের\nফেসবুকে রেল তথ্য\n"
                + "রেল তথ্য ট্র্যাকার\nটিকেট ক্রয় করুন\nট্রেনের অবস্থান\n"));
    }
}
