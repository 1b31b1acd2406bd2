package com.soltabex.iranshao.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soltabex.iranshao.MainActivity;

import java.util.List;

/**
 * A list adapter over datas: a row is inflated from getItemLayout once, its holder made by
 * creatViewHolder and kept as the row's tag, and showData fills it for each item.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected List<T> datas;
    protected MainActivity activity;

    public MyBaseAdapter(List<T> datas, MainActivity activity) {
        this.datas = datas;
        this.activity = activity;
    }

    public abstract int getItemLayout(int position);

    public abstract Object creatViewHolder(View convertView, int position);

    public abstract void showData(int position, Object holder, T data);

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), getItemLayout(position), null);
            convertView.setTag(creatViewHolder(convertView, position));
        }
        showData(position, convertView.getTag(), getItem(position));
        return convertView;
    }
}
