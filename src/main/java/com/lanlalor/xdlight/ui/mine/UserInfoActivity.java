/*
 * Shows a member's profile loaded from the server and, when that member is the logged-in user,
 * lets them switch into an edit mode, change fields and save them back. onCreate compares the
 * intent's id with the UserInfoBean singleton to choose owner or visitor mode, then loadData fills
 * the read-only views. The isEdit flag is the shared switch: the title's right button flips it
 * through setStatus, and the photo, city and birthday clicks act only while it is true. A new head
 * photo is uploaded at once on a background task, apart from save, which posts the text fields
 * through Retrofit.
 */
package com.lanlalor.xdlight.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.teltetra.utils.ThreadTask;
import com.teltetra.utils.ThreadTask_OnThreadTask;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.http.RetrofitFactory;
import com.lanlalor.xdlight.http.base.BaseObserver;
import com.lanlalor.xdlight.http.config.HttpConfig;
import com.lanlalor.xdlight.model.CityBean;
import com.lanlalor.xdlight.model.ResultBean;
import com.lanlalor.xdlight.model.UserInfoBean;
import com.lanlalor.xdlight.ui.common.PhotoActivity;
import com.lanlalor.xdlight.util.DataUtils;
import com.lanlalor.xdlight.util.upload.FormFile;
import com.lanlalor.xdlight.util.upload.SocketHttpRequester;
import com.zj.util.GlideUtils;
import com.zj.util.PermissionsUtil;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.my_titleview)
    TitleView myTitleview;
    @BindView(R.id.user_photo_img)
    ImageView userPhotoImg;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.user_name_edit)
    EditText userNameEdit;
    @BindView(R.id.user_address_tv)
    TextView userAddressTv;
    @BindView(R.id.mobile_text)
    TextView mobileText;
    @BindView(R.id.email_tv)
    TextView emailTv;
    @BindView(R.id.email_edit)
    EditText emailEdit;
    @BindView(R.id.real_name_tv)
    TextView realNameTv;
    @BindView(R.id.real_name_edit)
    EditText realNameEdit;
    @BindView(R.id.man_btn)
    RadioButton manBtn;
    @BindView(R.id.woman_btn)
    RadioButton womanBtn;
    @BindView(R.id.sex_group)
    RadioGroup sexGroup;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.age_rl)
    RelativeLayout ageRl;
    @BindView(R.id.update_psw_rl)
    RelativeLayout updatePswRl;
    /**
     * True from the first right-button tap until the server confirms a save; gates the photo, city
     * and birthday clicks.
     */
    private boolean isEdit;
    /**
     * Member number of the profile shown, taken from the "id" extra and sent by loadData.
     */
    private String userId = "";
    private GlideUtils glideUtils;
    /**
     * Local path of the photo returned by PhotoActivity; uploadFile reads it on its worker and
     * stores it in UserInfoBean on success.
     */
    private String headPath;

    /**
     * Created together on the first picker opening; startDate and endDate bound the picker, and
     * selectedDate keeps the last choice so reopening starts from it.
     */
    private Calendar startDate, endDate, selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        glideUtils = new GlideUtils(this);
        userId = getIntent().getStringExtra("id");
        // Only the owner's profile gets a right-button listener, so for anyone else isEdit never
        // becomes true and the edit-only clicks in onViewClicked do nothing.
        if (userId.equals(UserInfoBean.getInstance().getId())) {
            myTitleview.setTitleText("个人中心");
            myTitleview.setRightText("修改");
            updatePswRl.setVisibility(View.VISIBLE);
            myTitleview.setRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap only enters edit mode; later taps validate and save. Edit mode
                    // ends only when the server accepts the save, so a rejected input or failed
                    // request leaves the fields open for another try.
                    if (!isEdit) {
                        isEdit = true;
                        setStatus(isEdit);
                    } else {
                        String userName = userNameEdit.getText().toString().trim();
                        String realName = realNameEdit.getText().toString().trim();
                        // Only user name and real name are required after trimming; email and the
                        // other fields are sent unchecked.
                        if ("".equals(userName)) {
                            showTxt("用户名不能为空");
                        } else if ("".equals(realName)) {
                            showTxt("真实姓名不能为空");
                        } else {
                            save();
                        }

                    }

                }
            });
        } else {
            myTitleview.setTitleText("他的信息");
            updatePswRl.setVisibility(View.GONE);
        }

        loadData();
        myTitleview.setLeftBtnClickListener(new backListener());

    }


    @Override
    public void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("member_no", userId);
        params.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        RetrofitFactory.getInstence().API()
                .queryMemberInfo(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        HashMap<String, String> map = DataUtils.parseDatas(result.getData());
                        // The member_info value comes back wrapped in square brackets; removing
                        // every bracket leaves the text of a single record for the second
                        // parseDatas pass.
                        String memberInfo = map.get("member_info").replace("[", "").replace("]", "");
                        HashMap<String, String> info = DataUtils.parseDatas(memberInfo);
                        // head_pic is relative to the server, so BASE_URL is prefixed before Glide
                        // loads it.
                        glideUtils.loadHead(HttpConfig.BASE_URL + info.get("head_pic"), userPhotoImg);
                        userNameTv.setText(info.get("member_name"));
                        userAddressTv.setText(info.get("city"));
                        mobileText.setText(info.get("member_mobile"));
                        emailTv.setText(info.get("member_email"));
                        realNameTv.setText(info.get("real_name"));
                        ageTv.setText(info.get("member_birthday"));
                        // "0" means male, matching save, which sends "0" when the man button is
                        // checked and "1" otherwise; any other value, including a missing one, is
                        // shown as female.
                        if ("0".equals(info.get("member_sex"))) {
                            sexTv.setText("男");
                            manBtn.setChecked(true);
                        } else {
                            sexTv.setText("女");
                            womanBtn.setChecked(true);
                        }

                    }
                });
    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.user_photo_img, R.id.user_address_tv, R.id.age_rl, R.id.update_psw_rl})
    public void onViewClicked(View view) {
        // The password entry opens regardless of isEdit; it is visible only on the owner's
        // profile.
        switch (view.getId()) {
            case R.id.age_rl:
                if (isEdit) {
                    showDatePickDlg();
                }
                break;
            case R.id.update_psw_rl:
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            case R.id.user_address_tv:
                if (isEdit) {
                    // Request code 2 is the one onActivityResult treats as a city choice.
                    startActivityForResult(new Intent(this, ChooseCityActivity.class), 2);
                }
                break;
            case R.id.user_photo_img:
                // The permission check runs only in edit mode because of the short-circuit; if it
                // returns false nothing opens and the user has to tap again.
                if (isEdit && PermissionsUtil.verifyTakePhotoPermissions(this)) {
                    Intent intent = new Intent(this, PhotoActivity.class);
                    intent.putExtra("flag", "2");
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the views keep their previous values.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // headPath must be set before uploadFile runs, since the worker reads it; the
                // upload does not wait for save.
                headPath = data.getStringExtra("photo");
                glideUtils.loadHead(headPath, userPhotoImg);
                // 执行后台上传
                uploadFile();
            } else if (requestCode == 2) {
                CityBean city = data.getParcelableExtra("data");
                // Only the displayed text changes; save later sends this text as memberAddress.
                userAddressTv.setText(city.getName());
            }
        }
    }

    /**
     * Copies values in both directions: entering edit mode seeds the edit fields and radio buttons
     * from the display views, and leaving it writes the trimmed edit values back so the display
     * matches what save sent.
     */
    private void setStatus(boolean isEdit) {
        if (isEdit) {
            myTitleview.setRightText("保存");
            userNameTv.setVisibility(View.GONE);
            userNameEdit.setVisibility(View.VISIBLE);
            emailTv.setVisibility(View.GONE);
            emailEdit.setVisibility(View.VISIBLE);
            realNameTv.setVisibility(View.GONE);
            realNameEdit.setVisibility(View.VISIBLE);
            sexTv.setVisibility(View.GONE);
            sexGroup.setVisibility(View.VISIBLE);
            userNameEdit.setText(userNameTv.getText().toString());
            emailEdit.setText(emailTv.getText().toString());
            realNameEdit.setText(realNameTv.getText().toString());
            if ("男".equals(sexTv.getText().toString())){
                manBtn.setChecked(true);
            }else {
                womanBtn.setChecked(true);
            }
        } else {
            myTitleview.setRightText("修改");
            userNameTv.setVisibility(View.VISIBLE);
            userNameEdit.setVisibility(View.GONE);
            emailTv.setVisibility(View.VISIBLE);
            emailEdit.setVisibility(View.GONE);
            realNameTv.setVisibility(View.VISIBLE);
            realNameEdit.setVisibility(View.GONE);
            sexTv.setVisibility(View.VISIBLE);
            sexGroup.setVisibility(View.GONE);
            // Reached only from a successful save, as there is no cancel path out of edit mode.
            userNameTv.setText(userNameEdit.getText().toString().trim());
            emailTv.setText(emailEdit.getText().toString().trim());
            realNameTv.setText(realNameEdit.getText().toString().trim());
            sexTv.setText(manBtn.isChecked() ? "男" : "女");
        }
    }


    private void showDatePickDlg() {
        // On the first opening the range runs from 1 Jan 1900 to today and the initial selection
        // is today.
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
            startDate = Calendar.getInstance();
            endDate = Calendar.getInstance();
            // The earliest selectable birthday is 1 Jan 1900.
            startDate.set(1900, Calendar.JANUARY, 1);
            // endDate is fixed to the day of the first opening and reused by later openings in the
            // same activity.
            endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        }
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectedDate.setTime(date);
                // Calendar.MONTH is zero-based, hence the +1, and no zero padding is added: 5
                // March 2001 gives "2001-3-5". save sends this exact text as memberBirthday.
                ageTv.setText(selectedDate.get(Calendar.YEAR) + "-" + (selectedDate.get(Calendar.MONTH) + 1) + "-"
                        + selectedDate.get(Calendar.DAY_OF_MONTH));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, false, false, false}).setRangDate(startDate, endDate)
                .build();
        pvTime.show();
    }


    private void save() {
        HashMap<String, String> params = new HashMap<>();
        // Uses the singleton's id rather than userId; they are equal, since save is reachable only
        // when onCreate found them to match.
        params.put("member_no", UserInfoBean.getInstance().getId());
        params.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
        // The mobile number is always sent empty.
        params.put("memberMobile", "");
        params.put("memberSex", manBtn.isChecked() ? "0" : "1");
        params.put("memberName", userNameEdit.getText().toString().trim());
        params.put("realName", realNameEdit.getText().toString().trim());
        // Address and birthday have no edit fields, so their current TextView text is sent, as
        // changed by the city chooser and date picker.
        params.put("memberAddress", userAddressTv.getText().toString());
        params.put("memberBirthday", ageTv.getText().toString());
        params.put("memberEmail", emailEdit.getText().toString().trim());
        RetrofitFactory.getInstence().API()
                .editMember(params)
                .compose(setThread())
                .subscribe(new BaseObserver<String>(this, getLoadingProgressDialog()) {
                    @Override
                    protected void onSuccess(ResultBean<String> result) throws Exception {
                        // setStatus(false) runs first so the display views take the edited values,
                        // then the singleton is updated from the same fields.
                        isEdit = false;
                        setStatus(isEdit);
                        UserInfoBean.getInstance().setUserName(userNameEdit.getText().toString().trim());
                        UserInfoBean.getInstance().setRealName(realNameEdit.getText().toString().trim());
                        // Marks the profile as changed for the caller while this screen stays
                        // open.
                        setResult(Activity.RESULT_OK);

                    }
                });
    }

    public void uploadFile() {
        new ThreadTask().start(new ThreadTask_OnThreadTask() {
            // Shared between the worker step that sets it and the after step that reads it; "-1"
            // marks an exception.
            String result = "";

            @Override
            public void beforeThreadRun() {
                showDialog();
            }

            @Override
            public void onThreadRun() {
                try {
                    // The photo goes as a multipart file to the editMember endpoint, with jsonStr
                    // carrying only uniqueCode and member_no.
                    String url = HttpConfig.BASE_URL + "memberInterface.do?editMember&";
                    Map<String, String> params = new HashMap<>();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uniqueCode", UserInfoBean.getInstance().getUniqueCode());
                    jsonObject.put("member_no", UserInfoBean.getInstance().getId());
                    params.put("jsonStr", jsonObject.toString());
                    List<FormFile> formFiles = new ArrayList<>();
                    // The name keeps its leading slash: "/storage/pics/a.jpg" gives "/a.jpg". A
                    // path without a slash makes lastIndexOf return -1, substring throws, and the
                    // catch turns it into a failure.
                    String headName = headPath.substring(headPath.lastIndexOf("/"));
                    FormFile file = new FormFile(headName, headPath, "image/jpeg");
                    formFiles.add(file);
                    result = SocketHttpRequester.post(url, params, formFiles);

                } catch (Exception e) {
                    result = "-1";
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfterUIRun() {
                hideDialog();
                // Any response containing "false" anywhere counts as a failure, as does an
                // exception.
                if ("-1".equals(result) || result.contains("false")) {
                    showTxt("修改头像失败");
                } else {
                    showTxt("修改头像成功");
                    // Stores the local file path, not the server-relative form that loadData reads
                    // from head_pic.
                    UserInfoBean.getInstance().setHeadUrl(headPath);
                    setResult(Activity.RESULT_OK);
                }
            }
        });
    }


}
