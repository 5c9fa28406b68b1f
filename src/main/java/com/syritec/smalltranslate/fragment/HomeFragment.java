/*
 * Hosts the home screen, where the user picks a source and a target language, opens the text,
 * photo, voice and favourites screens, and sees saved translation results read from DBManager.
 * onCreateView binds the views with ButterKnife, then initView loads data, starts two background
 * requests, prepares the speech client and registers with EventBus, and bindView attaches the
 * click handlers. A server reply sets isLogin later, and the voice, photo and VIP handlers read it
 * together with the stored login and VIP state to decide whether to go on or to send the user to
 * login or membership. Voice input runs checkPermission, openRecordDialog and startRecognize, and
 * the client's listener then opens TranslateActivity with the recognized and translated text.
 */
package com.syritec.smalltranslate.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.translate.asr.TransAsrClient;
import com.baidu.translate.asr.TransAsrConfig;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.activity.MainActivity;
import com.syritec.smalltranslate.activity.MemberVipActivity;
import com.syritec.smalltranslate.activity.MyCollectActivity;
import com.syritec.smalltranslate.activity.PhotographActivity;
import com.syritec.smalltranslate.activity.SetupActivity;
import com.syritec.smalltranslate.activity.TranslateActivity;
import com.syritec.smalltranslate.activity.UserLoginActivity;
import com.syritec.smalltranslate.adapter.ResultAdapter;
import com.syritec.smalltranslate.bean.TranslationResult;
import com.syritec.smalltranslate.bean.UserIsFreeBean;
import com.syritec.smalltranslate.db.DBManager;
import com.syritec.smalltranslate.dialog.RecordDialog;
import com.syritec.smalltranslate.utils.Constants;
import com.syritec.smalltranslate.utils.LanguageUtils;
import com.snmi.login.ui.bean.UserAnonyMousBean;
import com.snmi.login.ui.bean.UserBean;
import com.snmi.login.ui.receiver.MessageEvent;
import com.snmi.login.ui.utils.SharedPUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment{

    /**
     * Tag for the recognition log lines; the network callbacks log under a separate "mrs" tag.
     */
    private String TAG="DAIPAN";
    @BindView(R.id.tv_initial)
    TextView tvInitial;
    @BindView(R.id.tv_target)
    TextView tvTarget;
    @BindView(R.id.tv_translate)
    TextView tvTranslate;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.ll_photograph)
    LinearLayout llPhotograph;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.lv_result)
    ListView lvResult;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_vip_bg)
    ImageView ivVipBg;

    /**
     * The array handed to requestPermissions when recording is not yet allowed; it is static, so
     * every instance shares it.
     */
    private static String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};


    /**
     * Display names from LanguageUtils; the index chosen in the picker reads this list directly,
     * so it must stay in the order given to setPicker.
     */
    private List<String> languages=new ArrayList<>();

    /**
     * Codes used until the user picks another language; they are read only when recognition starts
     * or a screen opens, so a later pick applies to the next call only.
     */
    private String initialLanguage="zh";
    private String targetLanguage="en";

    /**
     * Rows from the database; each refresh replaces the whole list with a new query instead of
     * editing it in place.
     */
    private List<TranslationResult> results=new ArrayList<>();
    private ResultAdapter resultAdapter;
    /**
     * Created on the first voice request and reused after that; it stays null until then, which
     * the recognition listener checks before use.
     */
    private RecordDialog recordDialog;

    /**
     * Static, so every HomeFragment instance shares it; initView assigns it from
     * DBManager.getInstance.
     */
    protected static DBManager dbManager;
    /**
     * initClient sets both in initView, and startRecognize adjusts config again on each run, so
     * recognition must not start before onCreateView has run.
     */
    private TransAsrConfig config;
    private TransAsrClient client;

    /**
     * Lets onRequestPermissionsResult tell this record-audio request apart from other permission
     * results.
     */
    private int requestPermissionCode=200;

    /**
     * The same object as mContext, cast to MainActivity; it supplies the focused view when the
     * keyboard is hidden.
     */
    private MainActivity activity;
    private Context mContext;
    /**
     * Set only from the reply in getUserIsFree. It is false until that reply arrives or after a
     * failure, and then the voice, photo and VIP clicks take the branch that checks only the
     * stored VIP flag.
     */
    private boolean isLogin;
    private boolean isOpen;
    private boolean isShowicon;

    /**
     * The host must be MainActivity, or the cast throws ClassCastException. ButterKnife.bind must
     * run before initView and bindView, because both use the bound views, which are null before
     * binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,@Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        mContext=getActivity();
        activity = (MainActivity) getActivity();
        ButterKnife.bind(this, v);
        initView();
        bindView();
        return v;
    }

    /**
     * Starts the device registration and free-status requests first; their replies arrive later
     * and do not hold up the rest. The adapter receives this fragment along with the list, and the
     * avatar logic here is the same check that onLoginSuccess repeats.
     */
    public void initView(){
        userAnonyMousLogins();
        getUserIsFree();
        //获取数据
        dbManager=DBManager.getInstance(mContext);
        languages=LanguageUtils.getLanguages();
        results=dbManager.queryResultList();
        //初始化适配器
        resultAdapter=new ResultAdapter(mContext,results,this);
        lvResult.setAdapter(resultAdapter);
        //初始化启动语音识别
        initClient();
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        if (SharedPUtils.getUserSuccess(mContext)) {
            UserBean.User user = SharedPUtils.getUserLogin(mContext);
            Glide.with(mContext).load(user.getHeadimgurl()).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.mipmap.setup);
        }
    }

    /**
     * The views must already be bound. The language labels open the picker with type 0 for the
     * source side and 1 for the target side.
     */
    public void bindView(){

        tvInitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLanguageSwitch(0);
            }
        });

        tvTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLanguageSwitch(1);
            }
        });

        //点击跳转翻译页面
        tvTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both display names and both codes so the next screen starts with the same
                // language pair.
                Intent intent=new Intent(mContext, TranslateActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("tvInitial",tvInitial.getText().toString());
                bundle.putString("tvTarget",tvTarget.getText().toString());
                bundle.putString("initialLanguage",initialLanguage);
                bundle.putString("targetLanguage",targetLanguage);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //点击录制语音

        llRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // When the server reports isLogin true, recording needs a saved login and VIP
                // status, and a user with no login goes to UserLoginActivity. When isLogin is
                // false, only the VIP flag is checked. In both cases a user without VIP goes to
                // MemberVipActivity.
                if (isLogin) {
                    if (SharedPUtils.getUserSuccess(mContext)) {
                        boolean isVip = SharedPUtils.getIsVip(mContext);
                        if (isVip){
                            checkPermission();
                        } else {
                            Intent intent=new Intent(mContext, MemberVipActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent=new Intent(mContext, UserLoginActivity.class);
                        startActivity(intent);
                    }
                } else {

                    //免费  注册无VIP
                    boolean isVip = SharedPUtils.getIsVip(mContext);
                    if (isVip){
                        checkPermission();
                    } else {
                        Intent intent=new Intent(mContext, MemberVipActivity.class);
                        startActivity(intent);
                    }
                }


            }
        });

        //点击去拍照页面

        llPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same gating as recording, but a VIP user opens PhotographActivity with
                // the current language pair.
                if (isLogin) {
                    if (SharedPUtils.getUserSuccess(mContext)) {
                        boolean isVip = SharedPUtils.getIsVip(mContext);
                        if (isVip){
                            Intent intent=new Intent(mContext, PhotographActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("tvInitial",tvInitial.getText().toString());
                            bundle.putString("tvTarget",tvTarget.getText().toString());
                            bundle.putString("initialLanguage",initialLanguage);
                            bundle.putString("targetLanguage",targetLanguage);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Intent intent=new Intent(mContext, MemberVipActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent=new Intent(mContext, UserLoginActivity.class);
                        startActivity(intent);
                    }
                } else {

                    //免费  注册无VIP
                    boolean isVip = SharedPUtils.getIsVip(mContext);
                    if (isVip){
                        Intent intent=new Intent(mContext, PhotographActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("tvInitial",tvInitial.getText().toString());
                        bundle.putString("tvTarget",tvTarget.getText().toString());
                        bundle.putString("initialLanguage",initialLanguage);
                        bundle.putString("targetLanguage",targetLanguage);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent=new Intent(mContext, MemberVipActivity.class);
                        startActivity(intent);
                    }
                }



            }
        });

        //去开通vip

        ivVipBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With isLogin true, a user with no saved login is sent to log in before reaching
                // the membership screen; in every other case the membership screen opens directly.
                if (isLogin) {
                    if (SharedPUtils.getUserSuccess(mContext)) {
                        Intent intent = new Intent(mContext, MemberVipActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, UserLoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    //免费
                    Intent intent = new Intent(mContext, MemberVipActivity.class);
                    startActivity(intent);
                }
            }
        });

        //点击跳转收藏列表
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, MyCollectActivity.class);
                startActivity(intent);
            }
        });

        //点击头像去设置页面

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, SetupActivity.class);
                startActivity(intent);
            }
        });
    }

    //打开语言切换
    private void openLanguageSwitch(final int type){
        // Hides the soft keyboard first so it does not cover the picker; the focused view and its
        // window token are each checked for null before use.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()&&activity.getCurrentFocus()!=null){
            if (activity.getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Builds a new picker on each call, and it opens on the first item, not on the current
        // choice. Only the first wheel is filled, so options1 indexes languages; type 0 updates
        // the source label and code, and any other value updates the target.
        OptionsPickerView view= new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String language=languages.get(options1);
                if(type==0){
                    tvInitial.setText(language);
                    initialLanguage=LanguageUtils.getLanguageCode(language);
                }else{
                    tvTarget.setText(language);
                    targetLanguage=LanguageUtils.getLanguageCode(language);
                }
            }
        })
        .setSubmitText("确定")//确定按钮文字
        .setCancelText("取消")//取消按钮文字
        .setTitleText("请选择语言")//标题
        .setSubCalSize(18)//确定和取消文字大小
        .setTitleSize(18)//标题文字大小
        .setTitleColor(Color.BLACK)//标题文字颜色
        .setSubmitColor(Color.BLACK)//确定按钮文字颜色
        .setCancelColor(Color.BLACK)//取消按钮文字颜色
        .setTitleBgColor(0xFFF4F4F4)//标题背景颜色
        .setContentTextSize(18)//滚轮文字大小
        .isCenterLabel(false)
        .setCyclic(false, false, false)//循环与否
        .setSelectOptions(0)  //设置默认选中项
        .setOutSideCancelable(false)//点击外部是否dismiss
        .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
        .build();
        // The wheel gets its items here, after build and before show.
        view.setPicker(languages);
        view.show();
    }

    //检查录音权限
    public void checkPermission() {
        // Below Android 6.0 the permission is granted at install time, so recording opens
        // directly; from 6.0 on it is checked at run time and requested when missing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                openRecordDialog();
            }else {
                // Uses the fragment's own requestPermissions so that the result comes back to this
                // fragment's onRequestPermissionsResult.
                requestPermissions(permissions, requestPermissionCode);
            }
        } else {
            openRecordDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode==requestPermissionCode){
            // An empty result array means the request was interrupted; a denial leaves the screen
            // as it is, with no dialog and no recognition.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openRecordDialog();
            }
        }
    }

    /**
     * The first call creates a dialog that back and outside touches cannot cancel, and only shows
     * it; later calls show the same dialog and also call startRecord. Recognition starts after the
     * dialog in both cases.
     */
    private void openRecordDialog(){
        if(recordDialog==null){
            recordDialog=new RecordDialog(mContext,this);
            recordDialog.setCanceledOnTouchOutside(false);
            recordDialog.setCancelable(false);
            recordDialog.show();
        }else {
            recordDialog.show();
            recordDialog.startRecord();
        }
        startRecognize();
    }

    //初始化语音识别

    private void initClient() {
        // The listener is set once here and serves every recognition run. Status 1 only logs the
        // partial text. Status 0 with error 0 closes the dialog and opens TranslateActivity, and
        // status 0 with any other error keeps the dialog and calls retryRecord. Other status
        // values do nothing.
        config = new TransAsrConfig(Constants.bdAppid, Constants.bdAppSecret);
        client = new TransAsrClient(mContext, config);
        client.setRecognizeListener((status, recognitionResult) -> {
            if (status == 1) {
                // 中间识别结果
                Log.d(TAG, "中间识别结果：" + recognitionResult.getAsrResult());
            }else if (status == 0) {
                // 最终识别结果
                if (recognitionResult.getError() == 0) {
                    Log.d(TAG, "最终识别结果：" + recognitionResult.getAsrResult());
                    Log.d(TAG, "翻译结果：" + recognitionResult.getTransResult());
                    if(recordDialog!=null){
                        recordDialog.dismiss();
                    }
                    // Besides the language pair, passes the recognized source text and its
                    // translation under asrResult and transResult.
                    Intent intent=new Intent(mContext,TranslateActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("tvInitial",tvInitial.getText().toString());
                    bundle.putString("tvTarget",tvTarget.getText().toString());
                    bundle.putString("initialLanguage",initialLanguage);
                    bundle.putString("targetLanguage",targetLanguage);
                    bundle.putString("asrResult",recognitionResult.getAsrResult());
                    bundle.putString("transResult",recognitionResult.getTransResult());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Log.d(TAG, "语音翻译出错 错误码：" + recognitionResult.getError() + " 错误信息：" + recognitionResult.getErrorMsg());
                    if(recordDialog!=null){
                        recordDialog.retryRecord();
                    }
                }
            }

        });
    }

    // 开始语音识别
    public void startRecognize() {
        Log.d(TAG, "开始语音识别");
        // Options are set on the shared config and applied again on every start, and the language
        // codes are read at this moment, so a language picked during a run affects only the next
        // run.
        config.setPartialCallbackEnabled(true);
        config.setAutoPlayTts(true);
        config.setTtsEnglishType(0);
        client.setConfig(config);
        client.startRecognize(initialLanguage, targetLanguage);
    }

    // 结束语音识别
    public void stopRecognize() {
        // Needs initClient to have run first, because client is null before that.
        Log.d(TAG, "语音识别结束");
        client.stopRecognize();
    }

    /**
     * Matches the register call in initView, so the subscription lasts for the fragment's whole
     * life, not just its view's.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //更新结果列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultRefresh(TranslationResult translationResult) {
        // Any posted TranslationResult triggers a full reload from the database, and the event's
        // own fields are not read. ThreadMode.MAIN runs this on the UI thread, where the adapter
        // update has to happen.
        results=dbManager.queryResultList();
        resultAdapter.updateList(results);
    }

    //更新翻译收藏
    public void updateResultCollect(TranslationResult translationResult){
        // Writes the changed item first and then reloads, so the list shows what the database now
        // holds rather than the in-memory object.
        dbManager.updateTranslation(translationResult);
        results=dbManager.queryResultList();
        resultAdapter.updateList(results);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(MessageEvent messageEvent) {
        // Reacts to two message texts, and both refresh the avatar from the saved login: the head
        // image when a user is stored, the setup icon otherwise. Any other message is ignored.
        if (messageEvent.getMessage().equals("登录成功")) {
            if (SharedPUtils.getUserSuccess(mContext)) {
                UserBean.User user = SharedPUtils.getUserLogin(mContext);
                Glide.with(mContext).load(user.getHeadimgurl()).into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.mipmap.setup);
            }
        } else if (messageEvent.getMessage().equals("退出登录")) {
            if (SharedPUtils.getUserSuccess(mContext)) {
                UserBean.User user = SharedPUtils.getUserLogin(mContext);
                Glide.with(mContext).load(user.getHeadimgurl()).into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.mipmap.setup);
            }
        }
    }

    // 设备匿名注册，保存离线token和用户id
    public void userAnonyMousLogins(){
        // Sends the Android ID and the package name as form parameters; the map goes to params and
        // is not added as HTTP headers.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("deviceId", DeviceUtils.getAndroidID());
        headers.put("pkgname", AppUtils.getAppPackageName());
        OkHttpUtils.post()
                .url("http://device.example/user/DeviceRegist")
                .params(headers)
                .build()
                .execute(new StringCallback() {
                    // Failures are dropped: there is no retry and no stored value changes.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("mrs","============onResponse===========");
                        if (!TextUtils.isEmpty(response)) {
                            UserAnonyMousBean userAnonyMousBean = GsonUtils.fromJson(response, UserAnonyMousBean.class);
                            // Only a parsed reply with code 200 stores the token and user id in
                            // shared preferences under userOfflinetoken and userMemberId; in every
                            // other case the values stored before stay.
                            if (userAnonyMousBean!=null && userAnonyMousBean.getCode() ==200) {
                                SharedPUtils.putString(mContext, "userOfflinetoken",userAnonyMousBean.getToken());
                                SharedPUtils.putString(mContext, "userMemberId",userAnonyMousBean.getUserid());
                            }
                        }

                    }
                });
    }

    /**
     * Reports the app name, version, package and channel, then keeps the server's answer in
     * isLogin, isOpen and isShowicon.
     */
    public void getUserIsFree(){
        OkHttpUtils.post().url("http://app.example/api/WifiTask/getAppUserIsFreeEncry")
                .addParams("AppName", AppUtils.getAppName())  //AppName
                .addParams("AppVersion", AppUtils.getAppVersionName()) //版本号
                .addParams("PackageName", AppUtils.getAppPackageName())  //包名
                .addParams("Channel", AnalyticsConfig.getChannel(mContext))  //渠道号
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure resets isLogin and isOpen, while isShowicon keeps its value.
                isLogin = false;
                isOpen = false;
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("mrs","======response========="+response);
               try {
                   // An empty reply leaves all three flags unchanged. Any exception while parsing
                   // or reading getData, such as a null data object, is caught and sets all three
                   // to false.
                   if (!TextUtils.isEmpty(response)) {
                       UserIsFreeBean userIsFreeBean = GsonUtils.fromJson(response, UserIsFreeBean.class);
                       isLogin =userIsFreeBean.getData().isLogin();
                       isOpen = userIsFreeBean.getData().isOpen();
                       isShowicon = userIsFreeBean.getData().isShowicon();

                   }
               } catch (Exception e){
                   e.printStackTrace();
                   isLogin =false;
                   isOpen = false;
                   isShowicon =false;
               }

            }
        });
    }
}
