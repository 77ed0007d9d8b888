/*
 * Lets a user submit party member certification: a name, an 18-digit ID number and a branch chosen
 * from a server list. On start the name and ID fields are prefilled from SPUtils, and the branch
 * list is requested and stored in two index-aligned lists. The branch picker reads both lists by
 * the selected row, and the confirm button validates the form before calling partyAuthentication.
 * On success the isPartyMember flag is saved, a RefreshAuthenEventBean is posted on RxBus4 and the
 * screen closes.
 */
package net.ixlerex.zhsc.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.bean.RefreshAuthenEventBean;
import net.ixlerex.zhsc.response.PartyOrganizationResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class PartyCertificationActivity extends BaseActivity {
    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;
    @BindView(R.id.aet_party_certification_real_name)
    AppCompatEditText mRealName;//真实姓名
    @BindView(R.id.aet_party_certification_id_card)
    AppCompatEditText mIdCard;//身份证号
    @BindView(R.id.tv_party_certification_branch)
    TextView mSelectBranch;//选择支部
    @BindView(R.id.rl_party_certification_branch_layout)
    RelativeLayout mBranchLayout;
    @BindView(R.id.bt_party_certification_confirm)
    AppCompatButton mConfirm;//确定

    /**
     * Working copies of the form values; the confirm handler rereads realName, userIdcard and
     * branchName from the views before sending, so only partyOrgId depends on the picker callback.
     */
    private String realName;//真实姓名
    private String userIdcard;//身份证号
    private String branchName;//支部名称
    /**
     * Server id of the chosen branch; as an int field it is 0 until the picker callback sets it.
     */
    private int partyOrgId;//支部id

    /**
     * Created on the first tap of the branch row and reused on later taps.
     */
    private OptionsPickerView pickerView;
    /**
     * data and partyName are parallel lists: entry i of partyName is the name of data entry i, so
     * one picker index serves both.
     */
    private List<PartyOrganizationResponse.DataBean> data = new ArrayList<>();
    private List<String> partyName = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_party_certification;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this, getResources().getColor(R.color.white));
        initTitle();
        //身份证号码
        userIdcard = getIntent().getStringExtra("userIdcard");
        initData();
        initListener();
    }

    private void initTitle(){
        titleBarMiddle.setText("党员认证");
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Prefills the name and ID fields from preferences, leaving them empty when nothing is stored,
     * then requests the branch list in the background.
     */
    private void initData(){
        realName = SPUtils.getInstance().getString("realName");
        if (!TextUtils.isEmpty(realName)) {
            //真实姓名
            mRealName.setText(realName);
        } else {
            mRealName.setText("");
        }
        userIdcard =  SPUtils.getInstance().getString("userIdcard");
        LogUtils.d("userIdCard",userIdcard);
        if (!TextUtils.isEmpty(userIdcard)) {
            //身份证号码
            mIdCard.setText(userIdcard);
        } else {
            mIdCard.setText("");
        }
        //获取支部列表
        mCompositeDisposable.add(
                RxManager.getService(ApiService.class)
                        .getPartyList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(partyOrganizationResponse -> {
                                    // data is replaced by the server list and names are appended
                                    // in the same order; a response with branches A and B gives
                                    // partyName [A, B], with A's id at data position 0.
                                    data = partyOrganizationResponse.getData();
                                    for (int i = 0; i < data.size(); i++) {
                                        String partyOrgName = data.get(i).getPartyOrgName();
                                        partyName.add(partyOrgName);
                                        LogUtils.d("partyName",partyName.size());
                                    }
                                }
                                , throwable -> {
                                    // On failure the message is shown and both lists keep their
                                    // earlier contents.
                                    ToastUtils.showShort(throwable.getMessage());
                                }
                        )
        );
    }

    private void initListener() {
        //选择支部
        mBranchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // partyName is handed to the picker only when it is built, on the first tap; later
                // taps just show the same picker.
                if (pickerView == null) {
                    pickerView = new OptionsPickerBuilder(PartyCertificationActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 is the chosen row index and is used on both parallel lists:
                            // picking the second row sets branchName from partyName position 1 and
                            // partyOrgId from data position 1.
                            branchName = partyName.get(options1);
                            partyOrgId = data.get(options1).getPartyOrgId();
                            mSelectBranch.setText(branchName);
                        }
                    }).setCancelColor(Color.parseColor("#D53434"))
                            .setSubmitColor(Color.parseColor("#D53434")).build();
                    pickerView.setPicker(partyName);
                }
                pickerView.show();
            }
        });
        //确定按钮
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure with a toast: name present, ID
                // present, ID passing RegexUtils' exact 18-digit check, then a branch label
                // present.
                realName = mRealName.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.showShort("请输入您的真实姓名");
                    return;
                }
                userIdcard = mIdCard.getText().toString().trim();
                if (TextUtils.isEmpty(userIdcard)) {
                    ToastUtils.showShort("请输入您的身份证号");
                    return;
                }
                if(!RegexUtils.isIDCard18Exact(userIdcard)){
                    ToastUtils.showShort("请输入正确的身份证号!");
                    return;
                }
                // The branch is checked via its label text; within this class only the picker
                // callback writes that label, and it sets partyOrgId in the same call.
                branchName = mSelectBranch.getText().toString().trim();
                if (TextUtils.isEmpty(branchName)) {
                    ToastUtils.showShort("请选择支部");
                    return;
                }
                // userId is read from preferences on each submit rather than kept in a field.
                int userId = SPUtils.getInstance().getInt("userId");
                //党员认证
                mCompositeDisposable.add(
                        RxManager.getService(ApiService.class)
                                .partyAuthentication(userId,partyOrgId,realName,userIdcard)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(partyAuthenticationResponse -> {
                                            ToastUtils.showShort(partyAuthenticationResponse.getUser_msg());
                                            //是否为党员
                                            int isPartyMember = partyAuthenticationResponse.getData().getIsPartymember();
                                            // The flag is saved before the event is posted, so a
                                            // subscriber that reacts to RefreshAuthenEventBean by
                                            // reading preferences sees the new value.
                                            SPUtils.getInstance().put("isPartyMember",isPartyMember);
                                            RxBus4.get().post(new RefreshAuthenEventBean());
                                            ActivityUtils.finishActivity(PartyCertificationActivity.class);

                                        }
                                        , throwable -> {
                                            // On failure the screen stays open with the entered
                                            // values, so the user can submit again.
                                            ToastUtils.showShort(throwable.getMessage());
                                        }
                                )
                );
            }
        });
    }
}
