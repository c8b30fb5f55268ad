/*
 * Shows the user's profile page: name, phone, points, avatar, a daily sign-in button, three
 * order-count badges and entries to account screens, switching between a logged-out and a
 * logged-in layout. onCreateView inflates and caches one root view, ButterKnife binds the badges
 * and routes all clicks to onClick, and onResume refreshes login details, sign-in state, avatar
 * and badge counts each time the page returns. Every Volley reply comes back through the shared
 * Callback, which picks a handler by its what code. Screens started for a result report to
 * onActivityResult, which re-reads login state or continues the avatar pick, crop and upload
 * chain.
 */
package com.jalnovo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.utils.L;
import com.jalnovo.R;
import com.jalnovo.activity.WebActivity;
import com.jalnovo.activity.login.LoginActivity;
import com.jalnovo.activity.login.RegisterIsMobileActivity;
import com.jalnovo.activity.my.FeedbackActivity;
import com.jalnovo.activity.my.MyCollectionActivity;
import com.jalnovo.activity.my.MyCouponsActivity;
import com.jalnovo.activity.my.SetupActivity;
import com.jalnovo.activity.my.account.AccountManagementActivity;
import com.jalnovo.activity.my.location.LocationManagementActivity;
import com.jalnovo.activity.my.medicine.MedicineRemindActivity;
import com.jalnovo.activity.my.order.OrderManagmentFragment;
import com.jalnovo.comm.android.FileUtils;
import com.jalnovo.comm.android.PhotoDialog;
import com.jalnovo.comm.java.BeanUtils;
import com.jalnovo.comm.preferences.UserHelper;
import com.jalnovo.comm.util.imageUtil.LoadingImgUtil;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.request.type.HttpRequestType;
import com.jalnovo.http.volley.RequestCallBack;
import com.jalnovo.http.volley.RequestInterface;
import com.jalnovo.http.volley.RequestParamsUtil;
import com.jalnovo.http.volley.VolleyErrorUtil;
import com.jalnovo.http.volley.VolleyRequest;
import com.jalnovo.upload.HttpHelper;
import com.jalnovo.upload.HttpStringResult;
import com.jalnovo.view.BadgeView;
import com.jalnovo.view.OverScrollView;
import com.jalnovo.view.RoundImageView;
import com.jalnovo.view.ViewUtils;
import com.jalnovo.view.widget.ModelPopup;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Acts as the photo popup's listener for gallery and camera choices, and as the scroll view's
 * listener for stretching the header image.
 */
public class MyFragment extends BaseFragment implements ModelPopup.OnDialogListener,OverScrollView.OverScrollTinyListener {
	
	/**
	 * Shared by most click cases and overwritten on each click; it holds only the last intent
	 * built.
	 */
	private Intent intent = null;
	private View mView;
	private ModelPopup mPopup;
	private EditText mUserNameTv;
	private TextView mMobileTv;
	private TextView mIntegralTv;
	
	/**
	 * Static maps shared by every instance. upLoad clears and refills them before each post and
	 * casts them to LinkedHashMap, which holds because they are created as LinkedHashMap.
	 */
	public static HashMap<String, File>uploadFiles=new LinkedHashMap<>();
	public static HashMap<String, String>uploadParams=new LinkedHashMap<>();
	
	private Button editBt,singBt;
	private ImageView editIv;
	private Uri toTackPhotoUri,toUri;
	private File fileTackPhoto,filePath;
	/**
	 * Both file names resolve under FileUtils.getImageHeaderPath(), so each new photo or crop
	 * overwrites the previous file.
	 */
	private String imageName_str ="header_image.jpg";
	private String tack_photo_str ="tack_photo.jpg";
	private RoundImageView headPhotoIv;
	private Context mContext;
	
	private Bundle bundle;
	private RelativeLayout layout_root;
	private OverScrollView scrollView;
	private ImageView mHeaderImage;
	private LinearLayout LoginLt,DetailsLt;
	/**
	 * Becomes true only after the view is built and injected; lazyLoad checks it so the badges are
	 * not touched while still null.
	 */
	private boolean isPrepared;
	private String TAG="MyFragment";
	
	/**
	 * Resting padding of the header image; scrollLoosen restores it and scrollDistance caps its
	 * value at it.
	 */
	private static final int PADDING = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mContext = getActivity();
		// The view is inflated, injected and initialised only on the first call; later calls
		// return the same view, so its text and state carry over.
		if (mView == null) {
			L.i(TAG, "onCreateView---IndexFragment");
			mView = inflater.inflate(R.layout.activity_my, container, false);
			ButterKnife.inject(this, mView);
			mPopup = new ModelPopup(mContext, this);
			initView();
			isPrepared=true;
			
		}
		//缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
		ViewGroup parent = (ViewGroup) mView.getParent();
		// Android throws IllegalStateException when a view that still has a parent is attached
		// again, which can happen when the cached view is returned.
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	    
	}

	/**
	 * Runs only while pulled down (totalDistance <= 0), after a nonzero step and when the bottom
	 * padding differs from PADDING. Padding is PADDING minus half of totalDistance, capped at 0;
	 * for example, totalDistance -40 gives 20, which the cap turns into 0.
	 */
	@Override
    public void scrollDistance(int tinyDistance, int totalDistance) {
        if (totalDistance <= 0) {
            // 下拉
            if (tinyDistance != 0) {
                if (mHeaderImage.getPaddingBottom() != PADDING) {
                    int padding = PADDING - (totalDistance / 2);
                    if (padding > 0) {
                        padding = 0;
                    }
                    mHeaderImage.setPadding(padding, padding, padding, padding);
                }
            }
        }
    }

    /**
     * Sets all four sides back to PADDING on release so any padding left from scrollDistance is
     * undone.
     */
    @Override
    public void scrollLoosen() {
        // 当手松开时会回弹到初始位置

        mHeaderImage.setPadding(PADDING, PADDING, PADDING, PADDING);
    }
	
    /**
     * When logged in it asks for today's sign-in status (what 278, handled by setData); otherwise
     * it only resets the button label.
     */
    private  void setSign() {
    	if(UserHelper.getUserInfo().isLogin())
        RequestInterface.Home_sing_index(278, mContext, Callback);
		else {
			singBt.setText("签到");
		}
	}
    
	/**
	 * Must run after ButterKnife.inject, because the last three lines use the injected badges; the
	 * name field starts with the keyboard hidden.
	 */
	public void initView() {
		setHeaderTitle(mView, R.string.my);
		setHeaderLeftButton(mView);
		setHeaderRightButton(mView, R.drawable.personalcenter_setup);
		scrollView=(OverScrollView) mView.findViewById(R.id.overScrollView);
		scrollView.scrollTo(0, 0);
        scrollView.setOverScrollTinyListener(this);
		layout_root=(RelativeLayout) mView.findViewById(R.id.layout_root);
		mUserNameTv=(EditText) mView.findViewById(R.id.tv_username);
		singBt=(Button) mView.findViewById(R.id.singBt);
		ViewUtils.hiddieKeywords(mContext, mUserNameTv);
		editBt =(Button) mView.findViewById(R.id.bt_edit);
		editIv =(ImageView) mView.findViewById(R.id.iv_edit);
		mMobileTv=(TextView) mView.findViewById(R.id.tv_mobile);
		mIntegralTv =(TextView) mView.findViewById(R.id.tv_integral);
		mHeaderImage=(ImageView) mView.findViewById(R.id.headIv);
		headPhotoIv =(RoundImageView) mView.findViewById(R.id.headPhotoIv);
		LoginLt=(LinearLayout) mView. findViewById(R.id.ll_login);
		DetailsLt =(LinearLayout) mView.findViewById(R.id.ll_details);
		bg_1.setTextSize(10);
	    bg_2. setTextSize(10);
	    bg_3. setTextSize(10);
		}
	
	
	/**
	 * Shows the details block filled from UserHelper when logged in, otherwise only the login
	 * block.
	 */
	private  void setTitleDetails() {
		if(UserHelper.getUserInfo().isLogin()){
			DetailsLt.setVisibility(View.VISIBLE);
			LoginLt .setVisibility(View.GONE);
			mUserNameTv.setText(UserHelper.getUserName());
			mMobileTv.setText(UserHelper.getUserInfo().getMobile());
			mIntegralTv.setText(UserHelper.getUserInfo().getIntegral());
		}else {
			DetailsLt.setVisibility(View.GONE);
			LoginLt .setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Prefixes the server base to the stored image path and loads it into the round avatar; upLoad
	 * calls it again after a successful upload.
	 */
	private void setHeaderIv() {
		String picurl="http://api.example"+UserHelper.getImage();
		LoadingImgUtil.loadimgAnimateSmail(picurl, headPhotoIv);
		
	}
    /**
     * Single dispatcher for every id bound in the injector. Logged-out users are sent to
     * LoginActivity with request code 272, either here or through isLogin; 4354 and 4353 mark the
     * settings and registration screens for onActivityResult.
     */
    @SuppressLint("NewApi")
	@OnClick({R.id.bt_login,R.id.bt_regist,R.id.titleImb_right,R.id.headPhotoIv,R.id.Account_managementRl,R.id.My_couponsRl,
		R.id.Address_managementRl,R.id.My_collectionRl,R.id.Medication_reminderRl,R.id.Use_helpRl,
		R.id.FeedbackRl,R.id.AllorderRl,R.id.In_processingBt,R.id.To_evaluateBt,R.id.CompletedBt,
		
		R.id.iv_edit,R.id.bt_edit,R.id.singBt
    })
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.titleImb_right:
			intent = new Intent(mContext, SetupActivity.class);
			startActivityForResult(intent, 4354);
			break;
		case R.id.bt_login:
			intent = new Intent(mContext, LoginActivity.class);
			startActivityForResult(intent, 272);
			break;
	   // Logged-in users get the photo popup at the bottom of the root layout; their choice
	   // returns through onChoosePhoto or onTakePhoto.
	   case R.id.headPhotoIv:
		   if (UserHelper.getUserInfo().isLogin()) {
			   mPopup.showAtLocation(layout_root, Gravity.BOTTOM, 0, 0);
		   }else {
				Intent loginIntent = new Intent(mContext, LoginActivity.class);
				startActivityForResult(loginIntent, 272);
			}
			break;
	   case R.id.Account_managementRl:
		   intent=new Intent(mContext, AccountManagementActivity.class);
		   isLogin(intent);
			break;
	   case R.id.My_couponsRl:
		   intent=new Intent(mContext, MyCouponsActivity.class);
		   intent.putExtra("total", -1);
		   isLogin(intent);
			break;
	   case R.id.Address_managementRl:
		   intent=new Intent(mContext, LocationManagementActivity.class);
		   isLogin(intent);
			break;
	   case R.id.My_collectionRl:
		   intent=new Intent(mContext, MyCollectionActivity.class);
		   isLogin(intent);
			break;
	   case R.id.Medication_reminderRl:
		   intent=new Intent(mContext, MedicineRemindActivity.class);
		   isLogin(intent);
		  break;
	   // The braces scope a local bundle that hides the bundle field; this screen and feedback
	   // open without a login check.
	   case R.id.Use_helpRl: {
			intent=new Intent(mContext, WebActivity.class);
			Bundle bundle=new Bundle();
			bundle.putInt("id", 0);
			bundle.putInt("type", 2);
			bundle.putString("title", "使用帮助");
			String loadurl = "http://api.example"+HttpRequestType.my_user_help.getUrlPath();
			bundle.putString("loadurl", loadurl);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
	   }
	   case R.id.FeedbackRl:
		   intent=new Intent(mContext, FeedbackActivity.class);
		   startActivity(intent);
			break;
	   case R.id.AllorderRl:
		   intent=new Intent(mContext, OrderManagmentFragment.class);
		   isLogin(intent);
			break;
	   case R.id.In_processingBt:
		   // The three status buttons open the same order screen with index 1, 2 or 3 under key
		   // "postion", written through the bundle field; AllorderRl passes no index.
		   intent=new Intent(mContext, OrderManagmentFragment.class);
		   bundle=new Bundle();
			 bundle.putInt("postion", 1);
			 intent.putExtras(bundle);
		   isLogin(intent);
			break;
	   case R.id.To_evaluateBt:
		   intent=new Intent(mContext, OrderManagmentFragment.class);
		   bundle=new Bundle();
			 bundle.putInt("postion", 2);
			 intent.putExtras(bundle);
		   isLogin(intent);
		  break;
	   case R.id.CompletedBt:
		   intent=new Intent(mContext, OrderManagmentFragment.class);
		   bundle=new Bundle();
			 bundle.putInt("postion", 3);
			 intent.putExtras(bundle);
		   isLogin(intent);
		   break;
	   case R.id.bt_regist:
		   intent = new Intent(mContext, RegisterIsMobileActivity.class);
		   startActivityForResult(intent, 4353);
			break;
	   // Turns the name field into an editor: the save button replaces the edit icon, the field
	   // gets a border and focus, and the cursor moves to the end before the keyboard opens.
	   case R.id.iv_edit:
			if (UserHelper.getUserInfo().isLogin()) {
				editBt .setVisibility(View.VISIBLE);
				editIv .setVisibility(View.GONE);
				mUserNameTv.setFocusable(true);
				mUserNameTv.setBackground(getResources().getDrawable(R.drawable.radiu_border_guid));
				mUserNameTv.setFocusableInTouchMode(true);
				mUserNameTv.setCursorVisible(true);
				mUserNameTv.setSelection(mUserNameTv.getText().toString().length());
				ViewUtils.ShowKeywords(mContext, mUserNameTv);
			}else {
				Intent loginIntent = new Intent(mContext, LoginActivity.class);
				startActivityForResult(loginIntent, 272);
			}
			break;
	   // An empty name shows a toast and keeps edit mode open; otherwise the field is locked and
	   // the name is sent with what 274. The nickname field is written first so Callback can store
	   // it on success.
	   case R.id.bt_edit:
		   if (UserHelper.getUserInfo().isLogin()) {
			   nickname = mUserNameTv.getText().toString();
			   ViewUtils.hiddieKeywords(mContext, mUserNameTv);
			   if(nickname.length()==0){
				   showToast("昵称不能为空!");
			   }else {
				   editBt .setVisibility(View.GONE);
				   editIv .setVisibility(View.VISIBLE);
				   mUserNameTv.setFocusable(false);
				   mUserNameTv.setBackground(null);
				   mUserNameTv.setCursorVisible(false);
				   editnickname(274, nickname);   
			   } 
		   }else {
			   Intent loginIntent = new Intent(mContext, LoginActivity.class);
			   startActivityForResult(loginIntent, 272);
		   }
		   break;
	   // Sends the sign-in request as what 35; the reply goes to onClickSing.
	   case R.id.singBt:
		   if (UserHelper.getUserInfo().isLogin()) {
			   RequestInterface.SignSet(35, mContext, Callback);
		   }else {
			   Intent loginIntent = new Intent(mContext, LoginActivity.class);
			   startActivityForResult(loginIntent, 272);
		   }
		   break;
		default:
			break;
		}
	}
	/**
	 * Holds the last submitted name until the 274 reply arrives.
	 */
	private String nickname;
	/**
	 * The parameter hides the field; what is passed to Volley so the reply reaches Callback's 274
	 * case.
	 */
	private void editnickname(int what,String nickname) {
		VolleyRequest.getJson(what, mContext, RequestParamsUtil.editnickname(nickname), Callback, null);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("----"+requestCode+"--"+resultCode);
		// Results other than RESULT_OK, such as a cancelled picker or login, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
                 // Crops the picked image into header_image.jpg and returns under 112, a code
                 // distinct from the camera path.
                 case PhotoDialog.REQUEST_GALLERY:
					
					filePath = new File(FileUtils.getImageHeaderPath(),
							imageName_str);
					toUri = Uri.fromFile(filePath);
					PhotoDialog.cropImage(data.getData(), toUri, 300, 112, this);
					break;
				case PhotoDialog.REQUEST_CAMERA:
				
					filePath = new File(FileUtils.getImageHeaderPath(),
							imageName_str);
					toUri = Uri.fromFile(filePath);
					// Crops the capture saved at toTackPhotoUri, which onTakePhoto sets before
					// launching the camera, and returns under 113.
					PhotoDialog.cropImage(toTackPhotoUri, toUri, 300, 113, this);
					break;
				case 112:
					// The cropped bitmap is read from the "data" extra; with no extras nothing is
					// shown or uploaded.
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						/* 把裁剪出来的图像放到ImageView */
						headPhotoIv.setImageBitmap(photo);
						upLoad(filePath);
					}
					break;
				case 113:
					// Reads the crop from filePath, set in the camera case before the crop
					// started.
					headPhotoIv.setImageBitmap(BitmapFactory
							.decodeFile(filePath.getPath()));
					upLoad(filePath);
					break;
												
				// After login or registration the header and sign-in state are re-read from
				// UserHelper.
				case 272:
					System.out.println("LOGIN");
					setTitleDetails();
					setSign();
					break;
				case 4353:
					System.out.println("REGISTER");
					setTitleDetails();
					setSign();
					break;
				case 4354:
					System.out.println("EXIT");
					setTitleDetails();
					setSign();
					// Returning from settings with RESULT_OK also zeroes the badges, as the
					// logged-out state does.
					bg_1.setText("0");
					bg_2.setText("0");
					bg_3.setText("0");
					break;
			}
		}
	}
	
	@Override
	public void onChoosePhoto() {
		PhotoDialog.onChoosePhoto(this);
		
	}
	@Override
	public void onTakePhoto() {
		fileTackPhoto = new File(
				FileUtils.getImageHeaderPath(), tack_photo_str);
		toTackPhotoUri = Uri.fromFile(fileTackPhoto);
		PhotoDialog.takePhoto(this, toTackPhotoUri);
		
	}
			
	@Override
	public void onCancel() {
		
	}
	
	/**
	 * One callback serves every Volley request in this fragment; what picks the branch and unknown
	 * codes are ignored.
	 */
	private RequestCallBack<ResultItem> Callback = new RequestCallBack<ResultItem>(){

		@Override
		public void onError(int what, VolleyError error) {// 请求错误 已处理
			VolleyErrorUtil.ErrorUtile(mContext, error);		
		}
        
		
		@Override
		public void onScuess(int what, ResultItem tResultItem) {
			switch (what) {
			case 274:
				// The server's INFO is shown either way, but the new name is saved in UserHelper
				// only when code is "200".
				if (tResultItem.getString("code").equals("200")) {
					UserHelper.setUserName(nickname);
					showToast(tResultItem.getString("INFO"));
				}else {
					showToast(tResultItem.getString("INFO"));
				}
				
				break;
			case 35:
		       onClickSing(tResultItem);
	           break;
			case 273:
				// On "200" the data item's keys "1", "2" and "3" fill bg_1, bg_2 and bg_3; any
				// other code shows "0" on all three.
				if (tResultItem.getString("code").equals("200")) {
					ResultItem resultItem = tResultItem.getItem("data");
					bg_1.setText(resultItem.getString("1"));
					bg_2.setText(resultItem.getString("2"));
					bg_3.setText(resultItem.getString("3"));
				}else {
					bg_1.setText("0");
					bg_2.setText("0");
					bg_3.setText("0");
				}
			 break;
			case 278:
				setData(tResultItem);
		        break;
			
			default:
				break;
				
			}
			
		}
	};

	/**
	 * Package-private so the injector can assign them; they are null before inject and after
	 * reset.
	 */
	@InjectView(R.id.bg_3) BadgeView bg_3;
	@InjectView(R.id.bg_1) BadgeView bg_1;
	@InjectView(R.id.bg_2) BadgeView bg_2;
	/**
	 * On success it shows the signed-in label and the returned score, then removes the click
	 * listener so later taps do nothing; failures show the server's INFO.
	 */
	private void onClickSing(ResultItem tResultItem) {
		if (tResultItem.getString("code").equals("200")) {
			singBt.setText("已签到");
		    mIntegralTv.setText( tResultItem.getItem("data").getString("score"));
			singBt.setFocusable(false);
			singBt.setOnClickListener(null);
		}else {
			showToast(tResultItem.getString("INFO"));
		}
		
	}
	
	
	/**
	 * A status of 0 counts as already signed in: label, score saved through
	 * UserHelper.setIntegral, and the button made unclickable; any other status resets the label.
	 * A non-"200" code or missing data leaves the button unchanged.
	 */
	private void setData(ResultItem tResultItem) {
	    if (tResultItem.getString("code").equals("200")) {		
		 ResultItem resultItem=tResultItem.getItem("data");
		 if (resultItem!=null) {
			if (resultItem.getIntValue("status")==0) {
				singBt.setText("已签到");
				     String integral=tResultItem.getItem("data").getString("score");
				     mIntegralTv.setText(integral);
				     UserHelper.setIntegral(integral);
					 singBt.setFocusable(false);
					 singBt.setClickable(false);
			}else {
				singBt.setText("签到");
			}
		}
	}
	}

	/**
	 * Runs on every return to the page, so edits made on other screens show up; the order-count
	 * request (what 273) is sent whatever the login state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setTitleDetails();
		setSign();
		setHeaderIv();
		VolleyRequest.getJson(273, mContext, RequestParamsUtil.My_order_ordersum(), Callback, null);	
	}

    /**
     * The parameter hides the field, so reassigning it only replaces the caller's intent with the
     * login intent under 272 and leaves the field untouched.
     */
    protected void isLogin(Intent intent) {
		if (UserHelper.getUserInfo().isLogin()) {
			startActivity(intent);
       	   }else {
			intent = new Intent(mContext, LoginActivity.class);
			startActivityForResult(intent, 272);
		}
		
	}
    
    
	 /**
	  * Sends a multipart form post with the file under "touxiang" and the user id under "uid". A
	  * reply with HTTP 200 and code "200" stores the returned image path and reloads the avatar;
	  * HTTP 500 shows a toast, and other HTTP codes are silent.
	  */
	 private void upLoad(File filePath) {
		 HttpHelper.HttpStringHandler results=new HttpHelper.HttpStringHandler(){
				@Override
				public void handleResponse(HttpStringResult result) {
					if(result.resCode==200){
						ResultItem mResultItem = BeanUtils.getResultItemByJson(result.result);
						System.out.println("mresultitem"+mResultItem);
						if (mResultItem.getString("code").equals("200")) {
			                 UserHelper.setImage(mResultItem.getString("data"));
		                     showToast("上传成功");
		                     setHeaderIv();
				            }else {
				            	showToast("上传失败");
				            }
					   }else if(result.resCode==500){
						   showToast("服务器异常");
					     }
					
				}
		    };
		    
		    // The maps are static and keep entries between calls, so they are emptied before the
		    // new file and id are added.
		    uploadFiles.clear();
		    uploadParams.clear();
		  	uploadFiles.put("touxiang", filePath);          
			uploadParams.put("uid", UserHelper.getUserInfo().getId()+"");   
		  HttpHelper httpHelper=new HttpHelper();
		  httpHelper.asyncFormPost("http://api.example"+HttpRequestType.My_user_upavatar.getUrlPath(), (LinkedHashMap) uploadParams, null, (LinkedHashMap) uploadFiles, results);
		 }

	/**
	 * Acts only once the view is prepared and visible; for a logged-out user it zeroes the badges,
	 * and otherwise onResume fills them.
	 */
	@Override
	protected void lazyLoad() {
		if (isPrepared&&isVisible) {
			if (!UserHelper.getUserInfo().isLogin()) {
				 bg_1.setText("0");
				 bg_2.setText("0");
				 bg_3.setText("0");
			}
		}
	}
}
