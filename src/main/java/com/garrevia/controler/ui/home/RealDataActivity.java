/*
 * Shows a live list of readings that arrive as RealDataBean events on EventBus, newest first and
 * capped at 3600 entries. Each reading becomes a text line of time, power, current and voltage. In
 * mode 2 every line is appended to an Autosave file as it arrives; otherwise the save button
 * writes a snapshot of the whole list to a new Handsave file. A SendChartDataBean event makes it
 * post the list back on the bus, the chart button opens ChartMutilActivity, and it stays
 * registered with EventBus from onCreate to onDestroy.
 */
package com.garrevia.controler.ui.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevia.appbase.base.PermissionUtils;
import com.garrevia.appbase.utils.AndroidWorkaround;
import com.garrevia.controler.R;
import com.garrevia.controler.data.RealDataBean;
import com.garrevia.controler.data.SendChartDataBean;
import com.garrevia.controler.ui.devicescan.RealDataAdapter;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RealDataActivity extends AppCompatActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Shared by the adapter and the event handlers; index 0 is the newest reading.
     */
    private ArrayList<RealDataBean> list = new ArrayList<>();
    private RealDataAdapter realDataAdapter;
    /**
     * Read from the "mode" extra, -1 if absent. Only 2 turns on autosave; any other value leaves
     * the save button visible.
     */
    private int mode;
    /**
     * Set once in onCreate when mode is 2 and reused for every later reading, so one screen
     * session writes to one file named after its start time.
     */
    private String savepath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realdata);
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        ButterKnife.bind(this);
        mode = getIntent().getIntExtra("mode", -1);
        initRV();
        if (mode == 2) {//自动保存开启
            String time = getTime();
            // makePath also creates the Autosave folder and an empty file there before the first
            // reading arrives.
            savepath = makePath(time, 2);
            save.setVisibility(View.GONE);
            Toast.makeText(this, "自动存储模式已开启，日志自动保存到Android/data/com.garrevia.controler/files/Autosave/" + time + ".txt", Toast.LENGTH_LONG).show();

        }
        // Registered last, after the adapter and savepath exist, because onEvent uses both.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initRV() {
        // Reuses an existing adapter so it stays tied to the same list instance.
        if (realDataAdapter == null) {
            realDataAdapter = new RealDataAdapter(list, this);
        }
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(realDataAdapter);
    }

    @Subscribe
    public void onEvent(RealDataBean bean) {
        // Inserting at 0 and then removing index 3600 keeps at most 3600 items. The 3601st insert
        // pushes the size to 3601, and the oldest entry, now at index 3600, is dropped.
        list.add(0, bean);
        if (list.size() > 3600) {
            list.remove(3600);
        }
        realDataAdapter.notifyDataSetChanged();
        // Only the new reading is appended in autosave mode, so readings trimmed from the list
        // remain in the file.
        if (mode == 2) {
            writeTxtToFile(bean.getTime() + "--P：" + bean.getPower() + "  A：" + bean.getCurrent() + "  V：" + bean.getVoltage(), savepath);
        }
    }

    @Subscribe
    public void onEvent(SendChartDataBean bean) {
        // Posts the list object itself, not a copy as the save button makes, so a receiver holds
        // the same list this activity keeps changing.
        EventBus.getDefault().post(list);
    }


    @OnClick({R.id.back, R.id.save, R.id.chart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // If PermissionUtils reports the permissions as missing, nothing is written on
                // this click.
                if (PermissionUtils.hasPermissionsMore(RealDataActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 666)) {
                    ArrayList<RealDataBean> savearr = new ArrayList<>();
                    // Copies the list so that readings arriving during the write do not change
                    // what is saved.
                    savearr.addAll(list);
                    writeData(savearr, getTime());
                }
                break;
            case R.id.chart:
                startActivity(new Intent(RealDataActivity.this, ChartMutilActivity.class));
                break;
        }
    }


    /**
     * Formats the current time to the second; the result is used as the file name in both save
     * modes.
     */
    private String getTime() {// 获取时间

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));

    }

    private void writeData(ArrayList<RealDataBean> savearr, String fileName) {
        String handSavePath = makePath(fileName, 1);
        boolean saved = true;
        // Writes in list order, so the file runs newest first. The &= keeps writing the remaining
        // lines after a failure but remembers that one failed.
        for (int i = 0; i < savearr.size(); i++) {
            saved &= writeTxtToFile(savearr.get(i).getTime() + "--P：" + savearr.get(i).getPower() + "  A：" + savearr.get(i).getCurrent() + "  V：" + savearr.get(i).getVoltage(), handSavePath);
        }
        if (!saved) {
            Toast.makeText(this, "日志保存失败！", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this, "日志已保存到Android/data/com.garrevia.controler/files/Handsave/" + fileName + ".txt", Toast.LENGTH_LONG).show();
    }

    /**
     * mode 1 selects Handsave and mode 2 Autosave under the app's external files folder. It
     * creates that folder and an empty file, then returns the full path. With any other mode
     * filePath stays empty and the result is the folder path plus "/".
     */
    private String makePath(String fileName, int mode) {
        String filePath = "";
        String path = getExternalFilesDir("").getAbsolutePath();
        Log.e("filePath", path);
        if (mode == 1) {
            makeRootDirectory(path + "/Handsave");
            filePath = "Handsave/" + fileName + ".txt";
        }
        if (mode == 2) {
            makeRootDirectory(path + "/Autosave");
            filePath = "Autosave/" + fileName + ".txt";
        }

        makeFilePath(path, filePath);
        return path + "/" + filePath;
    }

    /**
     * Opens the file once per line and seeks to its length to append. "rwd" makes each write reach
     * storage before returning. A failure is logged, that line is lost, and false is returned.
     */
    private boolean writeTxtToFile(String strset, String filePath) {
        //只需要在第一个写入参数中加上"\r\n"就可以了
        strset += "\r\n";
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + filePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
                raf.seek(file.length());
                raf.write(strset.getBytes());
            }
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
            return false;
        }
        return true;
    }

    /**
     * Creates the file if it is absent. A failure is printed and the File is still returned,
     * although callers ignore the result.
     */
    private File makeFilePath(String filePath, String fileName) {
        File file = null;
        try {
            file = new File(filePath + "/" + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    //创建文件夹方法
    private static void makeRootDirectory(String filePath) {
        // mkdir creates only the last folder level. Failures are logged and ignored;
        // writeTxtToFile later calls mkdirs on the parent if the file is still missing.
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }
}
