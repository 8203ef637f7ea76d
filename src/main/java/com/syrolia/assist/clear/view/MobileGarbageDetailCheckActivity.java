/*
 * Lets the user browse a junk folder given by the "filePath" extra. initView wires the list to a
 * shared GarbageListData. open() is the only place that changes currentDir: it reloads the data,
 * updates the path label and refreshes the adapter. Tapping a directory row opens it, and back
 * climbs toward the start folder before closing the screen.
 */
package com.syrolia.assist.clear.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.syrolia.assist.R;
import com.syrolia.assist.clear.adapter.GarbageDetailAdapter;
import com.syrolia.assist.util.GarbageListData;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Browses a junk folder (extra "filePath", shown under the extra "title"): its entries with size
 * and date; a folder opens in place, back goes up again until the starting folder.
 */
public class MobileGarbageDetailCheckActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final GarbageListData listData = new GarbageListData();
    private GarbageDetailAdapter adapter;
    private File startDir;
    private File currentDir;
    private TextView pathText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_garbage_detail_check;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_check_title)).setText(getIntent().getStringExtra("title"));
        pathText = (TextView) findViewById(R.id.tv_check_path);
        findViewById(R.id.rl_check_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_check);
        adapter = new GarbageDetailAdapter(this, listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        String path = getIntent().getStringExtra("filePath");
        // A missing extra becomes an empty path, so open() still runs instead of failing on null.
        startDir = new File(path == null ? "" : path);
        open(startDir);
    }

    public List<Map<String, Object>> getListItem() {
        return listData.getItems();
    }

    private void open(File dir) {
        currentDir = dir;
        listData.load(dir);
        pathText.setText(dir.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> row = getListItem().get(position);
        // Rows are maps in which "isDir" must hold a Boolean and "path" a String, or these casts
        // throw.
        if ((boolean) row.get("isDir")) {
            open(new File((String) row.get("path")));
        }
    }

    @Override
    public void onBackPressed() {
        // Back stops at startDir. Starting at /x and standing in /x/a/b, the first press shows
        // /x/a, the second /x, and the third finishes. A null parent, as at the filesystem root,
        // also finishes.
        if (currentDir != null && !currentDir.equals(startDir) && currentDir.getParentFile() != null) {
            open(currentDir.getParentFile());
        } else {
            finish();
        }
    }
}
