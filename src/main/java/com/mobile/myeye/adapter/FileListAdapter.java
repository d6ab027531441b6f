package com.mobile.myeye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The entries of one folder for the file picker: folders first (shown with a trailing "/"), then
 * files, each by name. Selecting a folder opens it; backToParent opens the folder above.
 */
public class FileListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private File folder;
    private final List<File> entries = new ArrayList<>();

    public FileListAdapter(Context context, String path) {
        inflater = LayoutInflater.from(context);
        open(new File(path));
    }

    private void open(File dir) {
        folder = dir;
        entries.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            entries.addAll(Arrays.asList(files));
        }
        Collections.sort(entries, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        notifyDataSetChanged();
    }

    /** The path of the entry at position; a folder is opened as well. */
    public String selectItem(int position) {
        File file = entries.get(position);
        if (file.isDirectory()) {
            open(file);
        }
        return file.getAbsolutePath();
    }

    /** Opens the folder above the shown one and returns its path, or null at the top. */
    public String backToParent() {
        File parent = folder.getParentFile();
        if (parent == null) {
            return null;
        }
        open(parent);
        return parent.getAbsolutePath();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        File file = entries.get(position);
        ((TextView) convertView).setText(file.isDirectory() ? file.getName() + "/" : file.getName());
        return convertView;
    }
}
