/*
 * Collects the name and ID number for real-name verification, checking only that each is non-empty
 * after trimming. Both values are saved in shared preferences, and then the second step opens.
 * This screen stays open underneath it, and the back arrow simply closes it.
 */
package net.ixlerex.zhsc.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import net.ixlerex.zhsc.R;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * First step of real-name verification: takes the name and ID number and stores them for
 * RealNameAuthentication2Activity, which uploads them with the ID photos and closes both steps.
 */
public class RealNameAuthenticationActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title_bar_middle)).setText("实名认证");
        findViewById(R.id.rl_title_bar_back).setOnClickListener(v -> finish());
        EditText name = findViewById(R.id.aet_real_name);
        EditText idCard = findViewById(R.id.aet_id_card_number);
        //下一步
        findViewById(R.id.bt_real_name_next_step).setOnClickListener(v -> {
            // Values are trimmed before the check, so input of only spaces counts as empty, and
            // the stored values carry no surrounding spaces.
            String realName = name.getText().toString().trim();
            String userIdcard = idCard.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.showShort("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(userIdcard)) {
                ToastUtils.showShort("身份证号不能为空");
                return;
            }
            // The keys "realName" and "userIdcard" are the hand-off to the next step. A second tap
            // overwrites both values and starts that step again.
            SPUtils.getInstance().put("realName", realName);
            SPUtils.getInstance().put("userIdcard", userIdcard);
            ActivityUtils.startActivity(mBaseActivity, RealNameAuthentication2Activity.class);
        });
    }
}
