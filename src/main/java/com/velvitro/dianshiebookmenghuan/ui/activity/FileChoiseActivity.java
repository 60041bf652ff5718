/*
 * Lets the user browse folders under external storage and shows text files with their size and
 * whether they are already on the shelf. open() rebuilds mFiles for one directory and refreshes
 * the adapter, which renders each entry as a TextDetailDocumentsCell. A null entry in mFiles
 * stands for the ".." row, so getView and the click handler both check for null first. Tapping
 * ".." or a folder calls open() again, and the menu action starts a scan of the directory
 * currently shown.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.filechoise.TextDetailDocumentsCell;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地书籍：浏览存储目录，文件夹在前，txt 文件可点"添加"加入书架
 */
public class FileChoiseActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.file_list)
    ListView mListView;
    /**
     * The start of browsing. open() adds no ".." row here, so the user cannot go above it.
     */
    private File mRoot;
    /**
     * The directory last passed to open(). The ".." row and the scan menu action both depend on
     * it.
     */
    private File mCurrent;
    /**
     * Rows for the adapter in display order. It is cleared and refilled on every open().
     */
    private final List<File> mFiles = new ArrayList<>();
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return mFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is built for each row instead of reusing convertView.
            TextDetailDocumentsCell cell = new TextDetailDocumentsCell(FileChoiseActivity.this);
            File file = mFiles.get(position);
            if (file == null) {//返回上一级
                cell.setTextAndValueAndTypeAndThumb("..", "", null, null, null, R.drawable.ic_file_folder, false);
            } else if (file.isDirectory()) {
                cell.setTextAndValueAndTypeAndThumb(file.getName(), "", null, null, file, R.drawable.ic_file_folder, false);
            } else {
                // Files get a formatted size, the "txt" label, and the shelf flag from isAdded,
                // which scans the collection for every row drawn.
                cell.setTextAndValueAndTypeAndThumb(file.getName(), Formatter.formatFileSize(FileChoiseActivity.this, file.length()),
                        "txt", null, file, R.drawable.ic_shelf_txt, isAdded(file));
            }
            return cell;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_choise;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only ".." and folders react to a tap. A tap on a text file row does nothing
                // here.
                File file = mFiles.get(position);
                if (file == null) {
                    // ".." appears only when mCurrent is not mRoot, so going up from a subfolder
                    // never passes above the root.
                    open(mCurrent.getParentFile());
                } else if (file.isDirectory()) {
                    open(file);
                }
            }
        });
        // Browsing starts at the external storage directory, which also becomes mRoot.
        mRoot = Environment.getExternalStorageDirectory();
        open(mRoot);
    }

    /**
     * 列出目录：非根目录先放 ".."（null），再放文件夹，最后放 txt 文件
     */
    private void open(File dir) {
        mCurrent = dir;
        mToolbar.setSubtitle(dir.getAbsolutePath());
        mFiles.clear();
        // Compared with equals, so a path equal to mRoot counts as the root and gets no ".." row.
        if (!dir.equals(mRoot)) {
            mFiles.add(null);
        }
        // listFiles returns null for a folder that cannot be listed. Then only the ".." row, if
        // any, is shown.
        File[] files = dir.listFiles();
        if (files != null) {
            // Sorted by File's natural order (its pathname) before both passes, so folders and
            // files each appear in that order.
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory()) mFiles.add(f);
            }
            // A second pass puts files after all folders. endsWith is case-sensitive, so "a.TXT"
            // is left out.
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(".txt")) mFiles.add(f);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 书架中是否已有该路径的本地书籍
     */
    private boolean isAdded(File file) {
        // The list can be null, which counts as not added.
        List<BookDetailBean> books = CollectionsManager.getInstance().getCollectionList();
        if (books != null) {
            for (BookDetailBean book : books) {
                // Only local books are compared, by exact absolute path.
                if (book.isLocal() && file.getAbsolutePath().equals(book.getLocalPath())) return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_file_choise, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.scan_local_book) {
            // The scan starts from the folder currently shown, not from mRoot.
            ScanLocalBookActivity.startActivity(this, mCurrent.getAbsolutePath());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
