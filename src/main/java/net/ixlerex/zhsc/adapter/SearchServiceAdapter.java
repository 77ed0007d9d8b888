/*
 * Shows service search results as rows of an image and a name. setList swaps in a new list and
 * redraws. onCreateViewHolder inflates search_service_item, whose views ButterKnife binds in the
 * ViewHolder. onBindViewHolder loads the image, sets the name and wires a click that hands the
 * position and the item to the listener from setOnServiceClick.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.SearchServiceResponse;

import zity.net.basecommonmodule.Constants;

public class SearchServiceAdapter extends RecyclerView.Adapter<SearchServiceAdapter.ViewHolder> {

    private Context mContext;

    private List<SearchServiceResponse.DataBean> data = new ArrayList<>();

    public SearchServiceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnServiceClick(SearchServiceOnItem searchServiceOnItem) {
        this.searchServiceOnItem = searchServiceOnItem;
    }

    public interface SearchServiceOnItem {
        void onItem(int position, SearchServiceResponse.DataBean dataBean);
    }

    private SearchServiceOnItem searchServiceOnItem;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflating against viewGroup with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.search_service_item, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final SearchServiceResponse.DataBean dataBean = data.get(i);
        // The Android URL is always appended to Constants.BASE_URL; there is no check for a full
        // address.
        Glide.with(mContext).load(Constants.BASE_URL + dataBean.getServiceAndroidurl()).into(viewHolder.mImage);
        viewHolder.mName.setText(dataBean.getServiceName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is read at click time, while i and dataBean are the values captured
                // when this row was bound.
                if (searchServiceOnItem != null) {
                    searchServiceOnItem.onItem(i, dataBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_search_service)
        ImageView mImage;
        @BindView(R.id.tv_search_service_name)
        TextView mName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields by id. They are package-private so the
            // binding class can assign them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores the caller's list and rebinds all rows. data starts as an empty list, so the count is
     * 0 before this call.
     */
    public void setList(List<SearchServiceResponse.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
