/*
 * Lists SignedText log entries, showing each entry's date and content in a reused row. The list is
 * kept by reference and must be non-null, since getCount reads its size directly.
 */
package com.mobile.myeye.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.myeye.config2.SignedText;
import com.xm.xmsmarthome.vota.R;

import java.util.List;

public class LogAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<SignedText> logList;

    public LogAdapter(Context context,List<SignedText> logList){
        this.inflater = LayoutInflater.from(context);
        this.logList = logList;
    }

    @Override
    public int getCount() {
        return logList.size();
    }

    @Override
    public Object getItem(int i) {
        // Every item is null; only the position-based id carries a value.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the row's layout parameters.
            convertView = inflater.inflate(R.layout.item_logging,parent,false);
            vh = new ViewHolder();
            vh.dateView = (TextView) convertView.findViewById(R.id.tv_item_logging_date);
            vh.contentView = (TextView) convertView.findViewById(R.id.tv_item_logging);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        SignedText txt = logList.get(position);
        Log.e("wwwwwww" , "size--->"+logList.size());
        // A null entry binds no text, leaving whatever the reused view already showed.
        if(txt != null){
            Log.e("wwwwwww" , txt.toString());
            vh.dateView.setText(txt.getDate());
            vh.contentView.setText(txt.getContent());
        }
        return convertView;
    }

    /**
     * Caches the date and content views so reused rows skip findViewById.
     */
    class ViewHolder{
        TextView dateView,contentView;
    }
}
