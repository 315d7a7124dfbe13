/*
 * Lists report reasons as tappable titles, each with an icon on its right that shows whether that
 * reason is selected. The selection comes from Report.isSel, and a tap sends the row position to
 * the ClickListener, so the icon changes only after the data is updated and the list is set again.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.Report;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private ClickListener clickListener;
    private List<Report> reports;

    public ReportAdapter(Context mContext, ClickListener MyOnClickListenerWithView) {
        this.clickListener = MyOnClickListenerWithView;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list before setList counts as an empty one.
        if (reports != null && reports.size() > 0)
            return reports.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportViewHolder reportViewHolder = (ReportViewHolder) holder;

        Report report = reports.get(position);

        reportViewHolder.titleView.setText(report.getTitle());
        // The third argument is the right-hand drawable slot; zeros leave the other three slots
        // empty.
        if (report.isSel())
            reportViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.report_sel, 0);
        else
            reportViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.report_normal, 0);

        // The listener gets the position, so the caller must look up the Report in its own list.
        ClickUtils.bindClick(reportViewHolder.titleView, clickListener, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportViewHolder(inflater.inflate(R.layout.item_report, parent, false));
    }

    public void setList(List<Report> list) {
        this.reports = list;
        notifyDataSetChanged();
    }

    protected static class ReportViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public ReportViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_report);
        }
    }
}
