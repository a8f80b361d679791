/*
 * Shows a list of RealDataBean readings, one row per bean, with its time and three values in
 * separate TextViews. Rows are inflated from item_realdata, and ButterKnife finds their fields
 * once per holder. The adapter keeps the caller's list by reference and only reads from it.
 */
package com.garrevia.controler.ui.devicescan;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevia.controler.R;
import com.garrevia.controler.data.RealDataBean;
import com.garrevia.controler.ui.home.RealDataActivity;

import java.util.ArrayList;

public class RealDataAdapter extends RecyclerView.Adapter<RealDataAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.p)
        TextView p;
        @BindView(R.id.a)
        TextView a;
        @BindView(R.id.v)
        TextView v;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private ArrayList<RealDataBean> data;//数据

    private RealDataActivity activity;

    public RealDataAdapter(ArrayList<RealDataBean> data, RealDataActivity activity) {
        this.data = data;
        this.activity = activity;
    }


    //创建ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching to the RecyclerView while keeping the
        // parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_realdata, parent, false);
        return new ViewHolder(view);
    }

    //绑定数据
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every bind overwrites all four fields, so a recycled row keeps nothing from its earlier
        // bean.
        holder.time.setText(data.get(position).getTime());
        // p shows getPower, a shows getCurrent and v shows getVoltage.
        holder.p.setText(data.get(position).getPower());
        holder.a.setText(data.get(position).getCurrent());
        holder.v.setText(data.get(position).getVoltage());

    }

    @Override
    public int getItemCount() {
        // Returning zero for a null list means onBindViewHolder never runs against it.
        return this.data == null ? 0 : this.data.size();
    }
}
