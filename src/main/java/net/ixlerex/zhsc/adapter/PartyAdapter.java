/*
 * Lists party modules in a RecyclerView that uses one layout, item_main_four_list. Each row shows
 * the module name and an image loaded from Constants.BASE_URL plus the module's
 * getModuleAndroidurl path. setList replaces the data and rebinds all rows, and MyViewHolder gets
 * its two views through ButterKnife.bind. A row click passes the row's position and module bean to
 * the listener set with setOnClick.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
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
import net.ixlerex.zhsc.response.PartyResponse;

import zity.net.basecommonmodule.Constants;

public  class PartyAdapter extends RecyclerView.Adapter<PartyAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Empty until setList is called, so getItemCount is 0 at first; afterwards it refers to the
     * caller's list.
     */
    private List<PartyResponse.DataBean.PartyModuleListBean> partyModuleList=new ArrayList<>();
    /**
     * Must be set through setOnClick before a row is clicked, because onClick calls it without a
     * null check.
     */
    private OnClickPartyListener onClickPartyListener;

    public PartyAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnClick(OnClickPartyListener onClickPartyListener){
        this.onClickPartyListener=onClickPartyListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.item_main_four_list, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        PartyResponse.DataBean.PartyModuleListBean partyModuleListBean = partyModuleList.get(i);
        Glide.with(mContext).load(Constants.BASE_URL+ partyModuleListBean.getModuleAndroidurl()).into(myViewHolder.mImg);
        myViewHolder.mIntroduce.setText(partyModuleListBean.getModuleName());
        // i and partyModuleListBean are captured at bind time, so a click reports the module this
        // row was bound to.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPartyListener.clickCallBack(i,partyModuleListBean);
            }
        });


    }

    @Override
    public int getItemCount() {
        return partyModuleList.size();
    }
    public void setList(List<PartyResponse.DataBean.PartyModuleListBean> partyModuleList){
        this.partyModuleList = partyModuleList;
        notifyDataSetChanged();

    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_main_four_list_img)
        ImageView mImg;
        @BindView(R.id.tv_main_four_introduce)
        TextView mIntroduce;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public  interface OnClickPartyListener{
        void clickCallBack(int position,PartyResponse.DataBean.PartyModuleListBean partyModule);
    }
}
