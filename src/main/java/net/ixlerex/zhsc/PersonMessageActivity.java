/*
 * Lets the user view and complete their profile: nickname, signature, sex, email, address and a
 * round avatar photo. On start it reads the mode, close flag and user id from SPUtils, loads the
 * profile into the fields, and loads the whole address tree into five level lists that feed the
 * picker dialog. A photo comes from the camera or the gallery, always passes through the system
 * crop, and the crop's output file is what gets uploaded. In mode 1 the next-step button runs
 * onNext, which uploads and then opens SetPasswordActivity; in mode 2 the save button runs onSave,
 * which uploads and then finishes. Both send the same multipart form and cache the returned
 * profile in SPUtils.
 */
package net.ixlerex.zhsc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.ixlerex.zhsc.activity.mine.SetPasswordActivity;
import net.ixlerex.zhsc.bean.CityEntity;
import net.ixlerex.zhsc.bean.CountyEntity;
import net.ixlerex.zhsc.bean.ProvinceEntity;
import net.ixlerex.zhsc.bean.TownEntity;
import net.ixlerex.zhsc.bean.VillageEntity;
import net.ixlerex.zhsc.dialog.AddressPickerDialog;
import net.ixlerex.zhsc.response.AddressResponse;
import net.ixlerex.zhsc.response.UpdateUserResponse;
import net.ixlerex.zhsc.response.UserMessageResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.config.RxManager;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.EncryptUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.TimeUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * The bound views are read directly by doViewLogic and the methods it calls, so binding must be
 * done before doViewLogic runs.
 */
public class PersonMessageActivity extends BaseActivity {
    @BindView(R.id.rl_title_bar_back)
    RelativeLayout mTitleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView mTitleMiddle;
    @BindView(R.id.rl_person_photo)
    RelativeLayout mPhotoLayout;
    @BindView(R.id.rl_person_sex_layout)
    RelativeLayout mSexLayout;
    @BindView(R.id.rl_person_message_layout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.iv_person_photo)
    ImageView mPersonPhoto;
    @BindView(R.id.et_person_nickname)
    AppCompatEditText mPersonNickName;
    @BindView(R.id.et_person_signature)
    EditText mPersonSignature;
    @BindView(R.id.tv_person_sex)
    TextView mPersonSex;
    @BindView(R.id.tv_person_phone)
    TextView mPersonPhone;
    @BindView(R.id.et_person_email)
    AppCompatEditText mPersonEmail;
    @BindView(R.id.tv_person_jump)
    TextView mJump;
    @BindView(R.id.bt_person_next_step)
    AppCompatButton mPersonNextStep;
    @BindView(R.id.bt_person_save)
    AppCompatButton mPersonSave;
    @BindView(R.id.tv_person_address)
    TextView mSelectAddressTv;
    /**
     * Mode read from SPUtils key "tag": 1 shows the skip and next-step buttons, 2 shows the save
     * button, and any other value wires neither.
     */
    private int tag;
    /**
     * Read from SPUtils key "isClose"; only the value 3 makes a successful save also finish
     * WebShowView2Activity.
     */
    private int isClose;
    /**
     * Millisecond timestamp sent with sign to getAddress; it is refreshed in onResume together
     * with sign.
     */
    private long lNowMills;
    /**
     * Lower-case MD5 hex of lNowMills followed by the token string resource; it is recomputed
     * whenever lNowMills changes so the two always form a matching pair.
     */
    private String sign;
    /**
     * Read from SPUtils key "userId"; it is both the argument to getUserMessage and the userId
     * form field of every upload.
     */
    private int userId;
    /**
     * Sex code sent as userSex: the value loaded from the server, then the sex popup's choice
     * (1 男, 2 女, 0 for cancel).
     */
    private int sexCode;
    /**
     * Request code that ties requestPermissions to the branch in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 100;
    /**
     * Set by checkPermissions or onRequestPermissionsResult and read by the take-photo button,
     * which does nothing while it is false.
     */
    private boolean hasPermission = false;
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, so the three
     * values must stay distinct.
     */
    private static final int REQUEST_CROP = 1;
    private static final int REQUEST_TAKE_PHOTO = 0;
    private static final int REQUEST_PICK_PHOTO = 2;
    /**
     * Set when a crop is launched, and it is the crop's output target; a cancelled crop puts it
     * back to the last crop that returned OK, or null. Non-null selects the upload branch that
     * attaches "pics".
     */
    private Uri mCutUri;
    /**
     * Camera output file; when the image came from the camera, cropPhoto also uses it as the crop
     * output, so the crop overwrites the shot.
     */
    private File imgFile;
    /**
     * Path of the last crop that returned OK; it is the filename of the "pics" part and the source
     * from which a cancelled crop restores file and mCutUri.
     */
    private String path;
    /**
     * File whose bytes are uploaded as "pics"; it is always set together with mCutUri.
     */
    private File file;
    /**
     * Uri handed to the camera for imgFile: a FileProvider content Uri on API 24 and up, a plain
     * file Uri below.
     */
    private Uri imgUri;
    /**
     * Last int ids sent through the picker's callback; they are only logged.
     */
    private int[] pickedIds;
    private AddressPickerDialog mAddressPickerDialog;
    /**
     * JSON of the ids last chosen in the picker. Only logged, while sentAddressIds is what is sent.
     */
    private String addressIdList;
    /**
     * Address levels flattened by parseAddressTree from the single tree response; each level holds
     * the children of the level above, in parent order. They start empty, so the picker can open
     * with empty lists before the response arrives.
     */
    private List<ProvinceEntity> mProvinceEntityList = new ArrayList<>();
    private List<CityEntity> mCityEntityList = new ArrayList<>();
    private List<CountyEntity> mCountyEntityList = new ArrayList<>();
    private List<TownEntity> mTownEntityList = new ArrayList<>();
    private List<VillageEntity> mVillageEntityList = new ArrayList<>();

    /**
     * JSON array text sent as the addressIdList form field: first taken from the loaded profile,
     * then replaced by each picker choice through addressIdCallBack.
     */
    private String sentAddressIds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personmessage;
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this, Color.parseColor("#333333"));
        mTitleMiddle.setText("个人信息完善");
        tag = SPUtils.getInstance().getInt("tag");
        isClose = SPUtils.getInstance().getInt("isClose");
        userId = SPUtils.getInstance().getInt("userId");
        lNowMills = TimeUtils.getNowMills();
        LogUtils.d("lNowMills", lNowMills);
        // Example: a time of 1000 and token text T are hashed as the string "1000T", and the hex
        // digest is lowered.
        sign = EncryptUtils.encryptMD5ToString(lNowMills + getString(R.string.token)).toLowerCase();
        LogUtils.d("sign", sign);

        initData();
        initAddress();
        initListener();
    }

    /**
     * Wires the buttons for the current mode, then loads the profile; each field the server
     * returns is shown and also cached in SPUtils under its own key.
     */
    private void initData() {
        // Registration path: skip opens SetPasswordActivity at once without validating or
        // uploading anything.
        if (tag == 1) {
            mJump.setText("跳过");
            mPersonNextStep.setVisibility(View.VISIBLE);
            mPersonSave.setVisibility(View.GONE);
            mJump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(mBaseActivity, SetPasswordActivity.class);
                }
            });
            mPersonNextStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNext();
                }
            });
        } else if (tag == 2) {
            mJump.setText("");
            mPersonSave.setVisibility(View.VISIBLE);
            mPersonNextStep.setVisibility(View.GONE);
            mPersonSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSave();
                }
            });
        }
        // The request runs on the io scheduler and its result is handled on the main thread, since
        // the handler touches views; the subscription is kept in mCompositeDisposable.
        mCompositeDisposable.add(RxManager
                .getService(ApiService.class)
                .getUserMessage(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userMessageResponse -> {
                    // data is used without a null check; in RxJava a throw inside this handler is
                    // routed to the error handler below, which shows its message.
                    UserMessageResponse.DataBean data = userMessageResponse.getData();
                    String headSculpture = data.getHeadSculpture();
                    // The value is cached even when empty, so later readers see the server's
                    // current state rather than an older one.
                    SPUtils.getInstance().put("headSculpture", headSculpture);
                    if (!TextUtils.isEmpty(headSculpture)) {
                        // The server gives a relative path that is prefixed with BASE_URL;
                        // CircleCrop makes it round, and an empty value falls back to the
                        // mine_photo drawable.
                        Glide.with(this)
                                .load(Constants.BASE_URL + headSculpture)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mPersonPhoto);
                    } else {
                        Glide.with(this)
                                .load(R.drawable.mine_photo)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mPersonPhoto);
                    }

                    String nickName = data.getNickName();
                    SPUtils.getInstance().put("nickName", nickName);
                    if (!TextUtils.isEmpty(nickName)) {
                        mPersonNickName.setText(nickName);
                    } else {
                        // The placeholder is real text, so the empty-nickname check in onNext and
                        // onSave passes and the placeholder is sent as the nickname unless edited.
                        mPersonNickName.setText("暂无昵称");
                    }

                    String personalSignature = data.getPersonalSignature();
                    SPUtils.getInstance().put("personalSignature", personalSignature);
                    if (!TextUtils.isEmpty(personalSignature)) {
                        mPersonSignature.setText(personalSignature);
                    }

                    int userSex = data.getUserSex();
                    // Loading sexCode here means a user who never opens the sex popup resends the
                    // stored code.
                    sexCode = userSex;
                    SPUtils.getInstance().put("userSex", userSex);
                    // Server codes match sexCode: 1 男, 2 女. Other codes leave the label as laid out.
                    if (userSex == 1) {
                        mPersonSex.setText("男");
                    } else if (userSex == 2) {
                        mPersonSex.setText("女");
                    }

                    // The phone number is for display and caching only; it is never part of the
                    // upload form.
                    String userPhone = data.getUserPhone();
                    SPUtils.getInstance().put("userPhone", userPhone);
                    if (!TextUtils.isEmpty(userPhone)) {
                        mPersonPhone.setText(userPhone);
                    } else {
                        mPersonPhone.setText(userPhone);
                    }

                    String userEmail = data.getUserEmail();
                    SPUtils.getInstance().put("userEmail", userEmail);
                    if (!TextUtils.isEmpty(userEmail)) {
                        mPersonEmail.setText(userEmail);
                    }

                    // An empty address leaves the label as laid out, which the address check in
                    // onNext and onSave then tests.
                    String addressName = data.getAddressName();
                    if (!TextUtils.isEmpty(addressName)) {
                        mSelectAddressTv.setText(addressName);
                    }
                    // Re-encoding the server's ids means an unchanged address is sent back as the
                    // same list; for example ["11","1101"] is sent as exactly that text.
                    List<String> addressIdList = data.getAddressIdList();
                    Gson gson = new Gson();
                    sentAddressIds = gson.toJson(addressIdList);
                    LogUtils.d("getAddressId", sentAddressIds);

                    SPUtils.getInstance().put("addressName", addressName);
                    SPUtils.getInstance().put("integrals", data.getIntegrals());
                    SPUtils.getInstance().put("isSign", data.getIsSign());
                    SPUtils.getInstance().put("isRealName", data.getIsRealname());
                    SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());
                }, throwable -> {
                    // Failures of the profile request surface as a short toast of the throwable's
                    // message and a log line.
                    ToastUtils.showShort(throwable.getMessage());
                    LogUtils.d("error", throwable.getMessage());
                }));
    }

    /**
     * Loads the whole address tree in one request. The body is parsed by hand in parseAddressTree
     * on the main thread.
     */
    private void initAddress() {
        mCompositeDisposable.add(RxManager
                .getService(ApiService.class)
                .getAddress(lNowMills, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> parseAddressTree(responseBody.string()), throwable -> {
                    LogUtils.d("error", throwable.getMessage());
                }));
    }

    /**
     * Splits the flat response into five levels by parent id: roots have parentid "0", and each
     * later level takes every entry whose parentid equals an id in the level above. Example: A
     * (parent "0"), B (parent A) and C (parent B) give provinces [A], cities [B] and counties [C].
     * Entries deeper than five levels or whose parent is not found are left out, and each level
     * scans all entries once per parent.
     */
    private void parseAddressTree(String data) {
        AddressResponse addressEntity = new Gson().fromJson(data, AddressResponse.class);
        List<AddressResponse.DataBean> entries = addressEntity.getData();

        //解析省份信息
        for (AddressResponse.DataBean dataBean : entries) {
            // An entry with a null parentid makes equals throw; because this runs inside the
            // success handler, the error handler of initAddress only logs it and the later levels
            // stay unfilled.
            if (dataBean.getParentid().equals("0")) {
                mProvinceEntityList.add(new ProvinceEntity(dataBean.getId(), dataBean.getName(), dataBean.getParentid(), dataBean.isStatus()));
                for (int i = 0; i < mProvinceEntityList.size(); i++) {
                    LogUtils.d("==" + mProvinceEntityList.get(i).getProvinceId() + mProvinceEntityList.get(i).getProvinceName() + mProvinceEntityList.get(i).getProvinceParentId());

                }
            }
        }
        //解析城市信息
        for (ProvinceEntity provinceEntity : mProvinceEntityList) {
            String provinceId = provinceEntity.getProvinceId();
            for (AddressResponse.DataBean dataBean : entries) {
                if (dataBean.getParentid().equals(provinceId)) {
                    mCityEntityList.add(new CityEntity(dataBean.getId(), dataBean.getName(), dataBean.getParentid(), dataBean.isStatus()));
                }
            }
        }
        //解析区县信息
        for (CityEntity cityEntity : mCityEntityList) {
            String cityId = cityEntity.getCityId();
            for (AddressResponse.DataBean dataBean : entries) {
                if (dataBean.getParentid().equals(cityId)) {
                    mCountyEntityList.add((new CountyEntity(dataBean.getId(), dataBean.getName(), dataBean.getParentid(), dataBean.isStatus())));
                }
            }
        }
        //解析乡镇信息
        for (CountyEntity countyEntity : mCountyEntityList) {
            String countyId = countyEntity.getCountyId();
            for (AddressResponse.DataBean dataBean : entries) {
                if (dataBean.getParentid().equals(countyId)) {
                    mTownEntityList.add(new TownEntity(dataBean.getId(), dataBean.getName(), dataBean.getParentid(), dataBean.isStatus()));
                }
            }
        }

        //解析村信息
        for (TownEntity townEntity : mTownEntityList) {
            String townId = townEntity.getTownId();
            for (AddressResponse.DataBean dataBean : entries) {
                if (dataBean.getParentid().equals(townId)) {
                    mVillageEntityList.add(new VillageEntity(dataBean.getId(), dataBean.getName(), dataBean.getParentid(), dataBean.isStatus()));
                }
            }
        }
    }

    /**
     * Creates the address picker once and registers its three callbacks; names update the label,
     * ids update sentAddressIds, and the int ids are only logged.
     */
    private void initListener() {
        mAddressPickerDialog = new AddressPickerDialog(mBaseActivity, R.style.Dialog);
        mAddressPickerDialog.setAreaPickerViewCallback(new AddressPickerDialog.AreaPickerViewCallback() {

            @Override
            public void callback(int... ids) {
                pickedIds = ids;
                // The ints are boxed so Arrays.asList prints the values rather than the array
                // reference.
                Integer[] ints = new Integer[pickedIds.length];
                for (int i = 0; i < pickedIds.length; i++) {
                    ints[i] = pickedIds[i];
                }
                LogUtils.d("ints", Arrays.asList(ints).toString());
            }

            @Override
            public void addressCallBack(String... address) {
                LogUtils.d("value", address);
                List<String> stringList = Arrays.asList(address);
                LogUtils.d("stringList", stringList.toString());
                if (address != null && address.length == 5) {
                    mSelectAddressTv.setText(address[0] + address[1] + address[2] + address[3] + address[4]);
                }
            }

            @Override
            public void addressIdCallBack(String... addressId) {
                List<String> stringIdList = Arrays.asList(addressId);
                LogUtils.d("stringIdList", stringIdList.toString());
                Gson gson = new Gson();
                // Example: ids "11" and "1101" become the text ["11","1101"], which replaces the
                // value loaded from the profile and is what the next upload sends.
                addressIdList = gson.toJson(stringIdList);
                sentAddressIds = addressIdList;
                LogUtils.d("getAddressId", sentAddressIds);
                LogUtils.d("addressIdList", addressIdList);
            }
        });
        // The current lists are handed to the dialog on every open, so levels parsed after the
        // dialog was created are still included.
        mSelectAddressTv.setOnClickListener(view -> {
            if (mProvinceEntityList != null && mCityEntityList != null && mCountyEntityList != null && mTownEntityList != null && mVillageEntityList != null) {
                mAddressPickerDialog.initData(mProvinceEntityList, mCityEntityList, mCountyEntityList, mTownEntityList, mVillageEntityList);
                mAddressPickerDialog.show();
            }
        });
    }

    /**
     * Checks the fields in screen order and stops at the first failure with a toast; only when all
     * pass is the multipart form built and sent. On success the returned profile is cached and
     * SetPasswordActivity is opened.
     */
    private void onNext() {
        String nickName = mPersonNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        String signature = mPersonSignature.getText().toString().trim();
        if (TextUtils.isEmpty(signature)) {
            ToastUtils.showShort("请输入个性签名");
            return;
        }
        // This tests the label text, not sexCode, so the label's content decides whether the check
        // passes.
        String sex = mPersonSex.getText().toString().trim();
        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showShort("请选择性别");
            return;
        }
        String email = mPersonEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showShort("请输入邮箱");
            return;
        }
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.showShort("请输入正确的邮箱格式");
            return;
        }
        String address = mSelectAddressTv.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请选择地址");
            return;
        }
        // With a cropped photo the file goes out as part "pics", named by path; otherwise an empty
        // part with an empty name takes its place and no photo is sent.
        if (mCutUri != null) {
            List<MultipartBody.Part> requestData = new ArrayList<>();
            MediaType imageType = MediaType.parse("application/otcet-stream");
            // OkHttp reads the file when the request body is written, so the crop output must
            // still exist when the request is sent.
            RequestBody requestBody = RequestBody.create(imageType, file);
            requestData.add(MultipartBody.Part.createFormData("pics", path, requestBody));
            requestData.add(MultipartBody.Part.createFormData("userId", "" + userId));
            requestData.add(MultipartBody.Part.createFormData("nickName", nickName));
            requestData.add(MultipartBody.Part.createFormData("personalSignature", signature));
            // Example: after choosing 女 this sends "2", after cancelling the popup it sends "0".
            requestData.add(MultipartBody.Part.createFormData("userSex", "" + sexCode));
            requestData.add(MultipartBody.Part.createFormData("userEmail", email));
            //地址
            requestData.add(MultipartBody.Part.createFormData("addressIdList", sentAddressIds));
            mCompositeDisposable.add(RxManager
                    .getService(ApiService.class)
                    .updateUserMessage(requestData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateUserResponse -> {
                        // The server's own message is shown before the returned profile is cached.
                        ToastUtils.showShort(updateUserResponse.getUser_msg());
                        UpdateUserResponse.DataBean data = updateUserResponse.getData();
                        SPUtils.getInstance().put("headSculpture", data.getHeadSculpture());
                        // The avatar is reloaded from the server's returned path, so the photo
                        // shown matches what was stored rather than the local crop.
                        Glide.with(mBaseActivity)
                                .load(Constants.BASE_URL + data.getHeadSculpture())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mPersonPhoto);

                        SPUtils.getInstance().put("nickName", data.getNickName());
                        SPUtils.getInstance().put("personalSignature", data.getPersonalSignature());
                        SPUtils.getInstance().put("integrals", data.getIntegrals());
                        SPUtils.getInstance().put("userEmail", data.getUserEmail());
                        SPUtils.getInstance().put("isSign", data.getIsSign());
                        SPUtils.getInstance().put("isRealName", data.getIsRealname());
                        SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());
                        // The address ids and name come from the response, so the cache matches
                        // what the server stored.
                        SPUtils.getInstance().put("addressIdList", data.getAddressIdList());
                        SPUtils.getInstance().put("addressName", data.getAddressName());
                        // SetPasswordActivity is started without finishing this screen, so back
                        // returns here.
                        ActivityUtils.startActivity(mBaseActivity, SetPasswordActivity.class);
                    }, throwable -> {
                        ToastUtils.showShort(throwable.getMessage());
                    }));
        } else {
            // Same form as above without the photo; only the first part differs.
            List<MultipartBody.Part> requestData = new ArrayList<>();
            MediaType imageType = MediaType.parse("");
            RequestBody requestBody = RequestBody.create(imageType, "");
            requestData.add(MultipartBody.Part.createFormData("", "", requestBody));
            requestData.add(MultipartBody.Part.createFormData("userId", "" + userId));
            requestData.add(MultipartBody.Part.createFormData("nickName", nickName));
            requestData.add(MultipartBody.Part.createFormData("personalSignature", signature));
            requestData.add(MultipartBody.Part.createFormData("userSex", "" + sexCode));
            requestData.add(MultipartBody.Part.createFormData("userEmail", email));
            //地址
            requestData.add(MultipartBody.Part.createFormData("addressIdList", sentAddressIds));
            mCompositeDisposable.add(RxManager
                    .getService(ApiService.class)
                    .updateUserMessage(requestData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateUserResponse -> {
                        // Success handling here matches the photo branch, with an extra log of the
                        // returned nickname.
                        ToastUtils.showShort(updateUserResponse.getUser_msg());
                        UpdateUserResponse.DataBean data = updateUserResponse.getData();
                        SPUtils.getInstance().put("headSculpture", data.getHeadSculpture());
                        Glide.with(mBaseActivity)
                                .load(Constants.BASE_URL + data.getHeadSculpture())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mPersonPhoto);
                        SPUtils.getInstance().put("nickName", data.getNickName());
                        LogUtils.d("nickName", data.getNickName());
                        SPUtils.getInstance().put("personalSignature", data.getPersonalSignature());
                        SPUtils.getInstance().put("integrals", data.getIntegrals());
                        SPUtils.getInstance().put("userEmail", data.getUserEmail());
                        SPUtils.getInstance().put("isSign", data.getIsSign());
                        SPUtils.getInstance().put("isRealName", data.getIsRealname());
                        SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());
                        SPUtils.getInstance().put("addressIdList", data.getAddressIdList());
                        SPUtils.getInstance().put("addressName", data.getAddressName());
                        ActivityUtils.startActivity(mBaseActivity, SetPasswordActivity.class);
                    }, throwable -> {
                        ToastUtils.showShort(throwable.getMessage());
                    }));
        }
    }

    /**
     * Runs the same checks and sends the same form as onNext; only the step after success differs:
     * this screen closes, and with isClose 3 WebShowView2Activity is closed as well.
     */
    private void onSave() {
        // Logs the ids from the last picker choice, which is null if the picker has not reported
        // any ids yet.
        LogUtils.d("idList", addressIdList);
        String nickName = mPersonNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        String signature = mPersonSignature.getText().toString().trim();
        if (TextUtils.isEmpty(signature)) {
            ToastUtils.showShort("请输入个性签名");
            return;
        }
        String sex = mPersonSex.getText().toString().trim();
        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showShort("请选择性别");
            return;
        }
        String email = mPersonEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showShort("请输入邮箱");
            return;
        }
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.showShort("请输入正确的邮箱格式");
            return;
        }
        String address = mSelectAddressTv.getText().toString().trim();
        LogUtils.d("address", address);
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请选择地址");
            return;
        }
        // Same photo and no-photo split as in onNext, keyed on mCutUri.
        if (mCutUri != null) {
            List<MultipartBody.Part> requestData = new ArrayList<>();
            MediaType imageType = MediaType.parse("application/otcet-stream");
            RequestBody requestBody = RequestBody.create(imageType, file);
            requestData.add(MultipartBody.Part.createFormData("pics", path, requestBody));
            requestData.add(MultipartBody.Part.createFormData("userId", "" + userId));
            requestData.add(MultipartBody.Part.createFormData("nickName", nickName));
            requestData.add(MultipartBody.Part.createFormData("personalSignature", signature));
            requestData.add(MultipartBody.Part.createFormData("userSex", "" + sexCode));
            requestData.add(MultipartBody.Part.createFormData("userEmail", email));

            //地址
            requestData.add(MultipartBody.Part.createFormData("addressIdList", sentAddressIds));
            mCompositeDisposable.add(RxManager
                    .getService(ApiService.class)
                    .updateUserMessage(requestData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateUserResponse -> {
                        ToastUtils.showShort(updateUserResponse.getUser_msg());
                        UpdateUserResponse.DataBean data = updateUserResponse.getData();
                        SPUtils.getInstance().put("headSculpture", data.getHeadSculpture());
                        Glide.with(mBaseActivity)
                                .load(Constants.BASE_URL + data.getHeadSculpture())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mPersonPhoto);

                        SPUtils.getInstance().put("nickName", data.getNickName());
                        SPUtils.getInstance().put("personalSignature", data.getPersonalSignature());
                        SPUtils.getInstance().put("integrals", data.getIntegrals());
                        SPUtils.getInstance().put("userEmail", data.getUserEmail());
                        SPUtils.getInstance().put("isSign", data.getIsSign());
                        SPUtils.getInstance().put("isRealName", data.getIsRealname());
                        SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());
                        SPUtils.getInstance().put("addressIdList", data.getAddressIdList());
                        SPUtils.getInstance().put("addressName", data.getAddressName());
                        // Only isClose 3 also closes WebShowView2Activity; every other value just
                        // finishes this screen.
                        if (isClose == 3) {
                            finish();
                            ActivityUtils.finishActivity(WebShowView2Activity.class);
                        } else {
                            finish();
                        }
                    }, throwable -> {
                        ToastUtils.showShort(throwable.getMessage());
                    }));
        } else {
            // No-photo form with an empty part in place of "pics".
            List<MultipartBody.Part> requestData = new ArrayList<>();
            MediaType imageType = MediaType.parse("");
            RequestBody requestBody = RequestBody.create(imageType, "");
            requestData.add(MultipartBody.Part.createFormData("", "", requestBody));
            requestData.add(MultipartBody.Part.createFormData("userId", "" + userId));
            requestData.add(MultipartBody.Part.createFormData("nickName", nickName));
            requestData.add(MultipartBody.Part.createFormData("personalSignature", signature));
            requestData.add(MultipartBody.Part.createFormData("userSex", "" + sexCode));
            requestData.add(MultipartBody.Part.createFormData("userEmail", email));
            //地址
            requestData.add(MultipartBody.Part.createFormData("addressIdList", sentAddressIds));
            mCompositeDisposable.add(RxManager
                    .getService(ApiService.class)
                    .updateUserMessage(requestData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateUserResponse -> {
                        ToastUtils.showShort(updateUserResponse.getUser_msg());
                        UpdateUserResponse.DataBean data = updateUserResponse.getData();
                        SPUtils.getInstance().put("headSculpture", data.getHeadSculpture());
                        Glide.with(mBaseActivity)
                                .load(Constants.BASE_URL + data.getHeadSculpture())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mPersonPhoto);
                        SPUtils.getInstance().put("nickName", data.getNickName());
                        LogUtils.d("nickName", data.getNickName());
                        SPUtils.getInstance().put("personalSignature", data.getPersonalSignature());
                        SPUtils.getInstance().put("integrals", data.getIntegrals());
                        SPUtils.getInstance().put("userEmail", data.getUserEmail());
                        SPUtils.getInstance().put("isSign", data.getIsSign());
                        SPUtils.getInstance().put("isRealName", data.getIsRealname());
                        SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());
                        SPUtils.getInstance().put("addressIdList", data.getAddressIdList());
                        SPUtils.getInstance().put("addressName", data.getAddressName());
                        // Same close rule as the photo branch.
                        if (isClose == 3) {
                            finish();
                            ActivityUtils.finishActivity(WebShowView2Activity.class);
                        } else {
                            finish();
                        }
                    }, throwable -> {
                        ToastUtils.showShort(throwable.getMessage());
                    }));
        }
    }

    /**
     * Sets hasPermission only when both permissions are already granted; otherwise it asks and
     * returns, so the take-photo tap that called it still sees the old value, and the camera opens
     * on a later tap after the grant.
     */
    private void checkPermissions() {
        //在安卓6.0以上，需要我们自己手动申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先判断读写权限和相机权限是否授权
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                //请求运行时权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant order follows the request order: index 0 is storage and index 1 is the camera.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both requested permissions must be granted; an interrupted request gives no results.
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                ToastUtils.showShort("权限授予失败！");
                hasPermission = false;
            }
        }
    }

    /**
     * ButterKnife routes clicks on these three ids here; the default case covers any other view.
     */
    @OnClick({R.id.rl_person_photo, R.id.rl_person_sex_layout, R.id.rl_title_bar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_person_photo:
                uploadPhoto();
                break;
            case R.id.rl_person_sex_layout:
                selectSex();
                break;
            case R.id.rl_title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a bottom popup with camera, gallery and cancel choices; the window is dimmed to 0.5
     * while it shows and restored by the dismiss listener.
     */
    private void uploadPhoto() {
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.pop_photo_view, null, false);
        // Full width and content height, so the popup spans the screen at the bottom.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
//        设置可以获取焦点
        popupWindow.setFocusable(true);
//        设置弹窗的动画效果
        popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
//        设置弹窗空白处的背景颜色
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        // The popup is focusable with a background set, so back dismisses it and the dismiss
        // listener restores the window alpha.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(colorDrawable);
//                弹窗以外部分逐渐变暗
        backgroundAlpha(0.5f);
//        设置弹窗的位置
        popupWindow.showAtLocation(mRelativeLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
//                添加关闭监听，还原背景颜色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
//                关闭
                backgroundAlpha(1f);
            }
        });
        view.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every tap, since a grant or revoke may happen between taps.
                checkPermissions();
                if (hasPermission) {
                    // The pattern gives a 14-digit name that changes each second; two shots in the
                    // same second write the same file.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
//                        用日期给图片命名
                    String filename = "photo_" + sdf.format(new Date());
                    // This local path shadows the field; the field keeps the last crop path.
                    String path = Environment.getExternalStorageDirectory() + "/take_photo";
                    File photoDir = new File(path);
                    if (!photoDir.exists()) {
//                            创建多级目录的方法
                        photoDir.mkdirs();
                    }
                    imgFile = new File(photoDir, filename + ".png");
                    // Handing a file Uri to another app throws on API 24 and up, so a FileProvider
                    // content Uri is used there; its authority must match a provider declared for
                    // this app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //如果SDK版本N以上
                        imgUri = FileProvider.getUriForFile(PersonMessageActivity.this, "net.ixlerex.hj.sz", imgFile);
                    } else {
                        imgUri = Uri.fromFile(imgFile);
                    }
//                        MediaStore.EXTRA_OUTPUT 用于打开文件存储文件的绝对路径
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    // The camera writes the full image to imgUri, so the result Intent carries no
                    // image and onActivityResult reads imgUri instead.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    intent.putExtra("return-data", false);
                    // The result arrives as REQUEST_TAKE_PHOTO and goes straight to cropPhoto.
                    startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                    popupWindow.dismiss();
                }


            }
        });
        view.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery pick needs no runtime permission check here; its Uri arrives in the
                // result's data.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the listener, which restores the window alpha.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sets the sex label and sexCode together, so the text shown and the code sent stay in step.
     */
    private void selectSex() {
        // Same popup setup as uploadPhoto, with the sex choices instead of the photo choices.
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.pop_sex_view, null, false);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
//        设置可以获取焦点
        popupWindow.setFocusable(true);
//        设置弹窗的动画效果
        popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
//        设置弹窗空白处的背景颜色
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(colorDrawable);
//                弹窗以外部分逐渐变暗
        backgroundAlpha(0.5f);
//        设置弹窗的位置
        popupWindow.showAtLocation(mRelativeLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
//                添加关闭监听，还原背景颜色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
//                关闭
                backgroundAlpha(1f);
            }
        });
        TextView man = view.findViewById(R.id.tv_man);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label and code are set together before dismissing, so an upload right after
                // sends the code that matches the text shown.
                sexCode = 1;
                mPersonSex.setText("男");
                popupWindow.dismiss();
            }
        });
        TextView woman = view.findViewById(R.id.tv_woman);
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexCode = 2;
                mPersonSex.setText("女");
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_sex_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is not a no-op: it sets 未知 and 0, so the label passes the empty check and
                // 0 is sent.
                mPersonSex.setText("未知");
                sexCode = 0;
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Sets the whole window's alpha, from 0 (transparent) to 1 (opaque); each popup sets 0.5 when
     * shown and 1 on dismiss, so every show must end in a dismiss to restore it.
     */
    public void backgroundAlpha(float alpha) {
//       Window类的中间对象 LayoutParams对象 该对象封装了Window的属性
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes(); //获取窗口属性
//        设置窗口的内容透明度 0.0f~1.0f
        layoutParams.alpha = alpha;
//        修改之后更新
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Launches the system crop action on uri with a 1:1 aspect and a 200 by 200 PNG written to
     * mCutUri rather than returned in the Intent. A camera shot is cropped over imgFile, while a
     * gallery pick gets a new dated file under take_photo. mCutUri and file are set before the
     * crop runs, and onActivityResult puts them back if it is cancelled.
     */
    private void cropPhoto(Uri uri, boolean isTakePhoto) {
        //调用系统裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("scale", true);
        //这里是裁剪，注意以1为宽高比例的情况下
        //aspectX和aspectY的值要一样，如果值不一样
        //裁剪后的图片在某些比例下宽和高会有1px的偏差
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置裁剪区域的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("return-data", false);
        // The camera path reuses imgFile, so the crop replaces the original shot; the gallery path
        // leaves the picked image untouched.
        if (isTakePhoto) {
            //裁剪后保存到文件中
            mCutUri = Uri.fromFile(imgFile);
            file = imgFile;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
//                        用日期给图片命名
            String filename = "photo_" + sdf.format(new Date());
            File cropFile = new File(Environment.getExternalStorageDirectory() + "/take_photo/", filename + ".png");
            // The parent is created here because a gallery pick may run before any camera shot has
            // made the folder.
            if (!cropFile.getParentFile().exists()) {
                cropFile.getParentFile().mkdirs();
            }
            mCutUri = Uri.fromFile(cropFile);
            file = cropFile;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);

        //广播刷新相册
        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentBc.setData(uri);
        this.sendBroadcast(intentBc);

        // The cropped image comes back as REQUEST_CROP and is read from mCutUri.
        startActivityForResult(intent, REQUEST_CROP); //设置裁剪参数显示图片至ImageView
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and earlier state is kept. A cancelled crop
        // puts mCutUri back to the last crop that returned OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO://调用相机拍照
                    // The camera result carries no image data; the shot is read through imgUri.
                    cropPhoto(imgUri, true);
                    break;
                case REQUEST_CROP://调用系统裁剪功能
                    // path is set only on an OK crop, so it always names a finished crop output.
                    path = mCutUri.getPath();//获取路径
                    Glide.with(this)
                            .load(path)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(mPersonPhoto);
                    break;
                case REQUEST_PICK_PHOTO:
                    //相册
                    cropPhoto(data.getData(), false);

                    break;
                default:
                    break;
            }
        } else if (requestCode == REQUEST_CROP) {
            // A cancelled crop wrote nothing: the last crop that did, if any, stays the upload.
            file = path == null ? null : new File(path);
            // Example: crop A returns OK, so path is A; a later crop of B is cancelled and file
            // and mCutUri go back to A. With no earlier OK crop both become null and the upload
            // sends no photo.
            mCutUri = path == null ? null : Uri.fromFile(file);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lNowMills = TimeUtils.getNowMills();
        sign = EncryptUtils.encryptMD5ToString(lNowMills + getString(R.string.token)).toLowerCase();
        LogUtils.d("sign", sign);
    }
}
