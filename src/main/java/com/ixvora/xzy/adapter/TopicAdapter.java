/*
 * Lists topics, each with a '#'-prefixed title, a count that is shortened at ten thousand and
 * above, and an optional one-character badge picked by the topic type. Types "1" and "2" each get
 * their own text and background color, and any other type hides the badge. A tap on a row reaches
 * clickListener with its TopicBean. setList supplies the data and redraws.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.TopicBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private ClickListener clickListener;
    private List<TopicBean> topics;
    private final LayoutInflater inflater;

    public TopicAdapter(Context mContext, ClickListener listener) {
        context = mContext;
        clickListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so bind never runs before data
        // arrives.
        if (topics == null || topics.size() <= 0) {
            return 0;
        } else {
            return topics.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TopicBean topic = topics.get(position);
        TopicViewHolder topicHolder = (TopicViewHolder) holder;
        topicHolder.nameText.setText("#" + topic.getTopic_title());

        // Dividing by 10000.0 gives a double that is not rounded. 12345 shows as "1.2345w", 10000
        // as "1.0w", and 9999 as "9999".
        if (topic.getCount() >= 10000) {
            topicHolder.numText.setText(topic.getCount() / 10000.0 + "w");
        } else {
            topicHolder.numText.setText(topic.getCount() + "");
        }

        // TextUtils.equals accepts null, so a topic with no type falls through to the hidden
        // badge.
        if (TextUtils.equals(topic.getType(), "1")) {
            topicHolder.typeText.setVisibility(View.VISIBLE);
            topicHolder.typeText.setText("热");
            BackgroundUtils.setRoundedBackground(topicHolder.typeText, 0, 0, 2, R.color.color_fe2c55);
        } else if (TextUtils.equals(topic.getType(), "2")) {
            topicHolder.typeText.setVisibility(View.VISIBLE);
            topicHolder.typeText.setText("荐");
            BackgroundUtils.setRoundedBackground(topicHolder.typeText, 0, 0, 2, R.color.color_0888ff);
        }else{
            // Hiding the badge explicitly matters because a recycled holder may still show the
            // badge from its previous topic.
            topicHolder.typeText.setVisibility(View.GONE);
        }

        // Bound on every bind so that the click reports the topic now shown in this row.
        ClickUtils.bindItemClick(topicHolder.container, clickListener, topic);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(inflater.inflate(R.layout.item_topic, parent, false));
    }

    protected static class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, typeText, numText;
        RelativeLayout container;

        public TopicViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            typeText = (TextView) itemView.findViewById(R.id.type_tv);
            numText = (TextView) itemView.findViewById(R.id.num_tv);
            container = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

    /**
     * Replaces the list reference and redraws all rows. Passing null empties the view.
     */
    public void setList(List<TopicBean> beanList) {
        topics = beanList;
        notifyDataSetChanged();
    }
}
