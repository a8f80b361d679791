/*
 * Robolectric test of reading logs. It opens the live power page, starts by-hand logging and saves
 * it to a file, opens a chart of the log, then starts automatic logging. The helper lines()
 * requires exactly one file in the given directory under the app's external files directory and
 * returns that file's lines.
 */
package com.garrevia.controler.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevia.controler.R;
import com.garrevia.controler.ui.widget.SenceDataMutilChart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.garrevia.controler.ui.home.SocketPage.click;
import static com.garrevia.controler.ui.home.SocketPage.clickInDialog;
import static com.garrevia.controler.ui.home.SocketPage.info;
import static com.garrevia.controler.ui.home.SocketPage.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RealDataActivityTest {

    private final SocketPage s = new SocketPage();

    @After
    public void tearDown() {
        s.close();
    }

    private static List<String> lines(PowerNewActivity a, String dir) throws Exception {
        File[] files = new File(a.getExternalFilesDir(""), dir).listFiles();
        // Each directory must hold exactly one log file, so a second save in the same test would
        // fail this check.
        assertEquals(1, files.length);
        return Files.readAllLines(files[0].toPath());
    }

    /** Job 6: readings are logged by hand and automatically to files, and the log is charted. */
    @Test
    public void logsReadingsToFilesAndChartsThem() throws Exception {
        // 220.0 V, 1.234 A, 56.78 W
        s.device.set("043B5201", info(6, "0022", 8, "341200", 11, "785600"));
        DeviceNewActivity page = s.open(4);
        click(page, R.id.power);
        PowerNewActivity panel = s.next(page, PowerNewActivity.class);

        click(panel, R.id.ll_data_click);
        clickInDialog(R.id.byhand);
        RealDataActivity byHand = s.next(panel, RealDataActivity.class);
        RecyclerView.Adapter<?> log = ((RecyclerView) byHand.findViewById(R.id.rv)).getAdapter();
        // The log fills over time, so the test waits for at least two rows before saving.
        until(() -> log.getItemCount() >= 2);
        int rows = log.getItemCount();
        assertTrue(rows >= 2);
        click(byHand, R.id.save);
        List<String> hand = lines(panel, "Handsave");
        // The saved file has one line for each row shown when save was clicked.
        assertEquals(rows, hand.size());
        assertTrue(hand.get(0), hand.get(0).endsWith("--P：56.78  A：1234.0  V：220.0"));

        click(byHand, R.id.chart);
        ChartMutilActivity chart = s.next(byHand, ChartMutilActivity.class);
        SenceDataMutilChart lines = (SenceDataMutilChart) ((LinearLayout) chart.findViewById(R.id.ll_chart)).getChildAt(0);
        int charted = lines.getSenceData().size();
        assertTrue(charted >= rows);
        // the chart holds a copy: readings logged later do not reach it
        until(() -> log.getItemCount() > charted);
        assertEquals(charted, lines.getSenceData().size());
        // The chart and the by-hand page are left before automatic logging starts.
        s.back(chart);
        s.back(byHand);

        click(panel, R.id.ll_data_click);
        clickInDialog(R.id.auto);
        RealDataActivity auto = s.next(panel, RealDataActivity.class);
        // Automatic mode hides the save button, and its log is written without it.
        assertEquals(View.GONE, auto.findViewById(R.id.save).getVisibility());
        // lines() runs inside the polled condition, so the Autosave file must exist and already
        // hold at least two lines.
        until(() -> lines(panel, "Autosave").size() >= 2);
        assertTrue(lines(panel, "Autosave").get(1).endsWith("--P：56.78  A：1234.0  V：220.0"));
    }
}
