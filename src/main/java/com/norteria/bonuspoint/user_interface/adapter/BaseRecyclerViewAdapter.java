package com.norteria.bonuspoint.user_interface.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Base for the app's list adapters. It holds the items, inflates the row layout that getView
 * names, binds each row through setData(holder, item, position) and reports row taps to
 * onItemClick.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected ArrayList<Object> mArrayList = new ArrayList<>();
    protected Picasso mPicasso;

    public BaseRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
        this.mPicasso = Picasso.get();
    }

    /**
     * The row layout.
     */
    public abstract int getView();

    public abstract RecyclerView.ViewHolder getViewHolder(View view);

    public abstract void setData(RecyclerView.ViewHolder holder, Object object, int position);

    protected abstract void setData(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(LayoutInflater.from(mContext).inflate(getView(), parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        setData(holder, mArrayList.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick(adapterPosition, mArrayList.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public void addAll(ArrayList<?> list) {
        mArrayList.addAll(list);
        notifyDataSetChanged();
        checkEmpty();
    }

    public void clear() {
        mArrayList.clear();
        notifyDataSetChanged();
        checkEmpty();
    }

    /**
     * A row was tapped; item is the row's object.
     */
    protected void onItemClick(int position, Object item) {
    }

    /**
     * The list has turned empty.
     */
    public void emptyView() {
    }

    /**
     * The list holds rows.
     */
    public void hasView() {
    }

    private void checkEmpty() {
        if (mArrayList.isEmpty()) {
            emptyView();
        } else {
            hasView();
        }
    }
}
