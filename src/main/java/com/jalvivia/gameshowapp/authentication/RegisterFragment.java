/*
 * Drives a sign-up screen for email, Google and Facebook accounts. Creating the fragment starts a
 * chain of REST calls (active season, then states, then categories) that fills the spinners while
 * a loader is shown, and any failing step hides the loader and stops the chain. The "FROM"
 * argument picks the mode: empty for email, "g" for Google, "fb" for Facebook. The mode decides
 * the prefill, the checks in validateFields and what registerUser sends. A successful registration
 * ends in one of three ways: a verification dialog, an upload through uploadImage, or, for social
 * sign-up, a sync of local game results and player details before the account is stored and
 * HomeActivity opens.
 */
package com.jalvivia.gameshowapp.authentication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.Constants;
import com.jalvivia.gameshowapp.DatePickerFragment;
import com.jalvivia.gameshowapp.HomeActivity;
import com.jalvivia.gameshowapp.MyApplication;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.adapters.CategoryAdapter;
import com.jalvivia.gameshowapp.adapters.NothingSelectedSpinnerAdapter;
import com.jalvivia.gameshowapp.adapters.StateListAdapter;
import com.jalvivia.gameshowapp.authentication.models.category.CategoryListResponse;
import com.jalvivia.gameshowapp.authentication.models.category.CategoryResponse;
import com.jalvivia.gameshowapp.authentication.models.login.response.LoginResponse;
import com.jalvivia.gameshowapp.authentication.models.registration.FilePart;
import com.jalvivia.gameshowapp.authentication.models.registration.RegistrationRequest;
import com.jalvivia.gameshowapp.authentication.models.registration.response.RegistrationResponse;
import com.jalvivia.gameshowapp.authentication.models.season.GetActiveSeasonResponse;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.authentication.models.states.StateListResponse;
import com.jalvivia.gameshowapp.authentication.models.states.StateResponse;
import com.jalvivia.gameshowapp.common.BaseFragment;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultDataOfList;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultListReuest;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultResponse;
import com.jalvivia.gameshowapp.utils.AppUtil;
import com.jalvivia.gameshowapp.utils.ImageLoader;
import com.jalvivia.gameshowapp.utils.UtilsNetwork;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, DatePickerFragment.OnDateSelectedListener {
    /**
     * Holds the last Base64-encoded picture. It is static, so it outlives this fragment instance.
     * bitmapTo64Bit overwrites it on every call, and registerUser fills it only while it is still
     * empty.
     */
    private static String imageString64Bits = "";
    private static final int SELECT_PICTURE = 1;



    /**
     * Request codes that onActivityResult matches: gallery pick and camera capture.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    private CheckBox termsCheck, ageCheck;
    LinearLayout linearLayout;
    private LinearLayout ageLinear;
    LayoutInflater mInflater;
    ImageView editImage,imageView;
    EditText edEmail,edFirstName,edLastname;
    EditText edPassword, edResetPassword,edUserName;

     TextView edDOB;
    Button btnSubmit;
    String gender;
    DatePickerFragment datePickerFragment = new DatePickerFragment();
    TextView textPhoto;
    Spinner mSpinnerStates,mSpinnerStateofOrigin,spinnerCategory,mSpinnerGender;
    /**
     * Filled by getStates and shared by both state spinners through one adapter; a spinner
     * position minus one indexes into it.
     */
    List<StateResponse> stateList = new ArrayList<>();
    List<CategoryResponse> categoryList = new ArrayList<>();
    ArrayAdapter<String> spinnerArrayAdapter;

    private RadioButton male, female;
    ScrollView scrollview;
    EditText edActiveSeason;
    TextView seasonText;
    StateListAdapter adapter;
    CategoryAdapter categoryAdapter;

    private Bitmap pictObject;

    Calendar cal;
    /**
     * Positions reported by the spinners. Each spinner is wrapped in
     * NothingSelectedSpinnerAdapter, so position 0 is the placeholder row and position n maps to
     * list index n - 1. A value of -1 means no selection event has arrived yet. Example: picking
     * the third state gives 3 and stateList.get(2).
     */
    private int selectedStatePosition = -1,selectedStateOfOriginPosition=-1,selectedCategoryPositon=-1,selectedGenderPosition=-1;
    private RadioGroup radioGroup;
    /**
     * Sign-up mode: empty for email and password, "g" for Google, "fb" for Facebook. It is set in
     * onCreateView and read by validation, request building and response handling.
     */
    private String modeFrom = "";
    /**
     * Order matters here. The Google prefill selects gender + 1 and the Facebook prefill selects 1
     * or 2, both relying on Male and Female sitting right after the placeholder row.
     */
    String[]genderArray={"Male","Female"};
    private int from = 0;
    /**
     * True once a picture was picked or taken on this screen; it decides whether registration ends
     * with uploadImage rather than finishing directly. The Remove option resets it to false.
     */
    public boolean profile_pic_change = false;

    private String selectedImagePath;
    RadioButton genderbtn;
    private Context mContext;
    ImageButton ibCalendar;
    private ImageLoader imgLoader;

    TextView txtTerms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before getActiveSeason, which checks the network through mContext.
        mContext = getActivity();
        mInflater = getActivity().getLayoutInflater();

        showLoader();
        if(!UtilsNetwork.isNetworkAvailable(getActivity()))
            showDisclaimerDialog(getString(R.string.network_not_Available),"No Internet","network");

        getActiveSeason();

        imgLoader = new ImageLoader(getActivity());

    }
    /**
     * Shows a custom dialog with a header and a message that an outside touch does not close. Its
     * OK button dismisses the dialog and pops this fragment for the "network" and "Register" uses.
     * For any other forUse value the button does nothing.
     */
    private void showDisclaimerDialog(String message, String Header, final String forUse) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_custom);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        //for header
        TextView text=(TextView)dialog. findViewById(R.id.dilogheader);
        text.setTextColor(Color.parseColor("#333333"));
        text.setText(Header);
        // for message
        TextView text1=(TextView)dialog. findViewById(R.id.dilogMessage);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        text1.setTextColor(Color.parseColor("#c15e22"));
        dialogButton .setText("Ok");
        text1.setText(message);
        //if button is clicked, close the custom dialog and go back
        dialogButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(forUse.equals("network")){
                    dialog.dismiss();
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
                else if (forUse.equals("Register")){
                    dialog.dismiss();
                    getActivity().getSupportFragmentManager().popBackStackImmediate();

                }
            }
        });

        dialog.show();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_register,container,false);

        ((AuthActivity)getActivity()).changeToolbar(1);

        // Views must be bound before the prefill methods below write to them.
        initializeUIElements(view);

        if(getArguments().getString("FROM")!=null){
            if (getArguments().getString("FROM").equals("GOOGLE_PLUS")){
                modeFrom="g";

                //to disable profile pic click
                imageView.setClickable(false);

                showGooglePlusDataOnForm();
            }
            else if (getArguments().getString("FROM").equals("FACEBOOK"))
            {
                modeFrom="fb";
                // Initializes the Facebook SDK and ends its login session; the profile data used
                // here is read from the arguments.
                FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
                LoginManager.getInstance().logOut();
                //to disable profile pic click
                imageView.setClickable(false);

                showFacbookDataOnForm();


            }
        }



        return view;
    }

    /**
     * Binds the views, wires the click handlers and attaches the spinner adapters. Each spinner
     * stores its raw position in a field, placeholder included, and hides itself when it loses
     * focus.
     */
    private void initializeUIElements(View view) {

        edEmail =(EditText)view.findViewById(R.id.ed_mail_id);

        edPassword =(EditText)view.findViewById(R.id.etpassword);
        edResetPassword =(EditText)view.findViewById(R.id.etresetpassword);
        edUserName=(EditText)view.findViewById(R.id.etUsername);
        edFirstName=(EditText) view.findViewById(R.id.et_firstname);
        edLastname=(EditText)view.findViewById(R.id.et_last_name);
        btnSubmit=(Button) view.findViewById(R.id.btn_submit);
        textPhoto=(TextView)view.findViewById(R.id.textPhoto);
        edDOB=(TextView) view.findViewById(R.id.et_dob);


        edDOB.setTextColor(Color.parseColor("#000000"));
        editImage=(ImageView)view.findViewById(R.id.editImage);
        edActiveSeason =(EditText)view.findViewById(R.id.etActiveSeason);
        seasonText=(TextView)view.findViewById(R.id.seasonidvalue);
        imageView=(ImageView)view.findViewById(R.id.profile);
        termsCheck= (CheckBox) view.findViewById(R.id.termsCheck);
        linearLayout=(LinearLayout)view.findViewById(R.id.termsLayout);
        txtTerms=(TextView)view.findViewById(R.id.txtTerms);

        ageCheck= (CheckBox) view.findViewById(R.id.parentCheck);
        ageLinear=(LinearLayout)view.findViewById(R.id.parentCheckBox);



        // spinner Adapters
        mSpinnerStates =(Spinner)view.findViewById(R.id.spinner_dropdown);
        mSpinnerStateofOrigin =(Spinner)view.findViewById(R.id.spinner_states_native);
        spinnerCategory=(Spinner)view.findViewById(R.id.spinner_category);

        // set Adapter to spinner
        adapter = new StateListAdapter(mContext, stateList);
        categoryAdapter = new CategoryAdapter(mContext, categoryList);
        // The wrapper adds a placeholder row at position 0 with its own layout, which is why
        // validation treats position 0 as no choice.
        mSpinnerStates.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.state_spinner_row_nothing_selected, getActivity()));
        mSpinnerStates.setPrompt("Select State");

        mSpinnerStateofOrigin.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.state_origion_spinner_row_nothing_selected, getActivity()));

        txtTerms.setOnClickListener(this);


        mSpinnerStateofOrigin.setPrompt("Select State of Origin");
        spinnerCategory.setAdapter(new NothingSelectedSpinnerAdapter(categoryAdapter, R.layout.category_spinner_row_nothing_selected, getActivity()));
        spinnerCategory.setPrompt("Select Category");
        mSpinnerGender=(Spinner)view.findViewById(R.id.spinner_gender);

         edDOB.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        imageView.setOnClickListener(this);

        mSpinnerStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // On selecting a spinner item
                selectedStatePosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        mSpinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // On selecting a spinner item
                selectedGenderPosition = position;

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });


        // Gender entries come from genderArray; the wrapper below puts the placeholder ahead of
        // them.
        spinnerArrayAdapter= new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, genderArray);


        mSpinnerGender.setAdapter(new NothingSelectedSpinnerAdapter(spinnerArrayAdapter, R.layout.gender_spinner_row_nothing_selected, getActivity()));
        mSpinnerGender.setPrompt("Select Gender");

        mSpinnerStateofOrigin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // On selecting a spinner item
                selectedStateOfOriginPosition = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // On selecting a spinner item
                selectedCategoryPositon = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });



        // Hide each spinner when it loses focus
        mSpinnerStates.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mSpinnerStates.setVisibility(View.GONE);
                }
            }
        });
        spinnerCategory.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    spinnerCategory.setVisibility(View.GONE);
                }
            }
        });
        mSpinnerStateofOrigin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mSpinnerStateofOrigin.setVisibility(View.GONE);
                }
            }
        });
        mSpinnerGender.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mSpinnerGender.setVisibility(View.GONE);
                }
            }
        });



    }



    /**
     * Last step of the loading chain started in onCreate. It appends the server's categories to
     * categoryList and refreshes the adapter. Every outcome hides the loader: success, empty
     * result, error or no network. Each call appends again, so repeated calls grow the list.
     */
    private void getCategory() {
        if (UtilsNetwork.isNetworkAvailable(mContext)) {
            MyApplication.getRestClient().getCategory(Configuration.BASE_URL + Configuration.CATEGORY_URL,

                    new RequestCallBack<CategoryListResponse>() {
                        @Override
                        public void onRestResponse(Exception ex, CategoryListResponse result) {
                            if (ex == null && result != null) {
                                if (result.getCategoryResponse() != null) {
                                    categoryList.addAll(result.getCategoryResponse());
                                    categoryAdapter.notifyDataSetChanged();

                                    hideLoader();
                                } else {
                                    hideLoader();
                                }
                            } else {

                                hideLoader();
                            }
                        }

                    });
        } else {
            hideLoader();
        }
    }
    /**
     * First step of the loading chain. On success it shows the season and stores its id in
     * Constants.SEASON_ID, which registerUser later sends, then continues with getStates. Any
     * other outcome hides the loader and stops the chain, leaving the spinners empty. The callback
     * writes to seasonText and edActiveSeason, so the view from onCreateView has to exist when the
     * response arrives.
     */
    public void getActiveSeason(){
        if (UtilsNetwork.isNetworkAvailable(mContext)) {
            MyApplication.getRestClient().getActiveSeason(Configuration.BASE_URL + Configuration.GET_ACTIVE_SEASON,
                    new RequestCallBack<GetActiveSeasonResponse>() {
                        @Override
                        public void onRestResponse(Exception ex, GetActiveSeasonResponse result) {
                            if (ex == null && result != null) {
                                if (result.getData()!= null) {
                                    seasonText.setText(result.getData().getId());
                                    Constants.SEASON_ID=result.getData().getId();
                                    edActiveSeason.setText("Season : "+result.getData().getName());
                                    getStates();
                                } else {
                                    hideLoader();
                                }
                            } else {
                                hideLoader();
                            }
                        }
                    });
        }else{
            hideLoader();
        }
    }

    /**
     * Locks the activity to its current orientation. registerUser calls it before validating, and
     * nothing in this class unlocks it.
     */
    public void disableOrientation() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.profile:
                getProfilePicture();
                break;

            case R.id.et_dob:
                showDialog();
                break;
            case R.id.txtTerms:
                ((AuthActivity)getActivity()).changeToolbar(3);
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("TERMS")
                        .replace((R.id.fragment), new TermsAndConditions(),"TERMS").commit();
                break;

            case R.id.btn_submit:
                registerUser();

                break;


        }

    }

    /**
     * Offers Camera, Gallery, Remove and Cancel, matched by their label text. Gallery and Camera
     * return through onActivityResult. Remove restores the default icon and clears
     * profile_pic_change but leaves imagePath unchanged, so no upload follows.
     */
    public  void getProfilePicture(){

        // Builder alertdialog for PICK and TAKE Image from Camera
        final CharSequence[] options = {"Camera", "Gallery","Remove","Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Select Profile Picture");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Gallery")) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);

                } else if (options[item].equals("Camera")) {
                    takePicture();
                }else if (options[item].equals("Remove")){
                    imageView.setImageResource(R.drawable.ic_default_user);
                    profile_pic_change=false;
                } else if (options[item].equals("Cancel")) {
                }
            }
        });
        builder.show();

    }

    /**
     * Asks the camera app to write the photo to profile.png at the root of external storage. The
     * REQUEST_CODE_TAKE_PICTURE branch of onActivityResult then searches that directory for the
     * same name.
     */
    private void takePicture() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "profile.png")));
        startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PICTURE);
        getActivity().overridePendingTransition(R.anim.push_left, R.anim.push_out);
    }

    /**
     * Second step of the loading chain. It appends the states to stateList, refreshes the shared
     * adapter and continues with getCategory; failures hide the loader instead.
     */
    private void getStates(){
        showLoader();
        if (UtilsNetwork.isNetworkAvailable(getActivity())) {
            MyApplication.getRestClient().getStates(Configuration.BASE_URL + Configuration.STATES_URL,
                    new RequestCallBack<StateListResponse>() {
                        @Override
                        public void onRestResponse(Exception ex, StateListResponse result) {
                            if (ex == null && result != null) {
                                if (result.getList()!= null) {
                                    stateList.addAll(result.getList());
                                    adapter.notifyDataSetChanged();
                                    getCategory();
                                } else {
                                    hideLoader();
                                }
                            } else {
                                hideLoader();
                            }
                        }
                    });
        }else{
            hideLoader();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:

                    try {
                        // Resolves the picked content URI to a file path by reading the MediaStore
                        // DATA column of the first row.
                        Uri selectImageUrl = data.getData();
                        String[] filePath = {
                                MediaStore.Images.Media.DATA };

                        Cursor c = getActivity().getContentResolver().query(
                                selectImageUrl, filePath, null, null, null);
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        String picturePath = c.getString(columnIndex);
                        imagePath=picturePath;
                        profile_pic_change=true;
                        c.close();
                        File imgFile = new  File(picturePath);
                        Bitmap bt =AppUtil.decodeImage(imgFile.getPath(),imageView);
                        imageView.setImageBitmap(bt);


                    } catch (Exception e) {
                        Log.e("Creating Temp File", "Error while creating temp file", e);
                    }
                    break;

                case REQUEST_CODE_TAKE_PICTURE:
                    try{
                        // Set before the file lookup, so the flag stays true even when decoding
                        // below throws.
                        profile_pic_change=true;

                        File f = new File(Environment.getExternalStorageDirectory()
                                .toString());
                        // Scans the storage root for the file named in takePicture; if no entry
                        // matches, f still points at the root directory itself.
                        for (File temp : f.listFiles()) {
                            if (temp.getName().equals("profile.png")) {
                                f = temp;
                                break;
                            }
                        }

                        imagePath=f.getAbsolutePath();
                        Log.e("image path is : ", f.getAbsolutePath());

                        BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
                        Bitmap bt =AppUtil.decodeImage(imagePath,imageView);
                        imageView.setImageBitmap(bt);

                    } catch (Exception e) {
                        Log.e("Creating Temp File", "Error while creating temp file", e);
                    }
                // The camera case has no break and falls into default, which only breaks.
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // method to get absolute path of selected file
    private String getPath(Uri selectImageUrl) {
        String path = null;
        if (selectImageUrl != null) {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = getActivity().getContentResolver().query(selectImageUrl, projection, null, null,
                    null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            } else
                path = selectImageUrl.getPath();
        }
        return path;
    }

    /**
     * Compresses the bitmap as PNG, where the quality argument has no effect, then encodes the
     * bytes with Base64.DEFAULT, which inserts line breaks into long output. It also overwrites
     * the static imageString64Bits.
     */
    public static String bitmapTo64Bit(Bitmap image) {
        Bitmap bitmapimage = image;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmapimage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

        byte[] byte_arr = byteArrayOutputStream.toByteArray();
        String imageString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
        imageString64Bits = imageString;
        return imageString;
    }
    /**
     * Opens a fresh date picker with an empty "userDOB" argument; the chosen date comes back
     * through onDateSelected.
     */
    private void showDialog(){
        DatePickerFragment picker = new DatePickerFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("userDOB", "");
        picker.setArguments(bundle2);
        picker.setOnDateSelectedListener(this);
        picker.show(getActivity().getSupportFragmentManager(),"datePicker");

    }

    /**
     * Validates the form, builds a RegistrationRequest and posts it. Spinner positions are shifted
     * by one to skip the placeholder row. On a 200 response the flow forks. Email mode ends with
     * the verification dialog or with uploadImage. Social mode either syncs an existing local
     * player through updateOnServer or stores the new account and opens HomeActivity.
     */
    private void registerUser() {

        // Runs before validation, so the orientation stays locked even when validation fails.
        disableOrientation();
        RegistrationRequest request = new RegistrationRequest();

        if (validateFields(modeFrom)) {

            request.setEmail(edEmail.getText().toString());
           // Social modes send an empty password and the email as user name; email mode sends the
           // typed user name.
           if(modeFrom.equals("g")|| modeFrom.equals("fb")) {
               request.setPassword("");
               request.setUserName(edEmail.getText().toString());

           }else {
               // The trimmed password passes through AppUtil.convertInBase64From before it is
               // sent; the confirm field is only compared, never sent.
               String pass= AppUtil.convertInBase64From(edPassword.getText().toString().trim());
               request.setPassword(pass);
               request.setUserName(edUserName.getText().toString());
           }
           // selectedCategoryPositon - 1 skips the placeholder row; validateFields has already
           // rejected position 0.
           request.setCategoryID(String.valueOf(categoryList.get(selectedCategoryPositon-1).getValue()));

            request.setFirstName(edFirstName.getText().toString());
            request.setLastName(edLastname.getText().toString());
            //changing date format of user
            String[] changeDateformat = edDOB.getText().toString().split("/");
            // edDOB holds day/month/year as written by onDateSelected, and swapping the first two
            // parts sends month/day/year. Example: day 7 with month index 4 is shown as 7/5/ plus
            // the year and sent as 5/7/ plus the year.
            request.setDOB(changeDateformat[1] + "/" + changeDateformat[0] + "/" + changeDateformat[2]);

            request.setStateOfOrigin(String.valueOf(stateList.get(selectedStateOfOriginPosition-1).getValue()));

            request.setMode(modeFrom);

            // Fills the static cache from the picture on screen only while the cache is empty; the
            // cast requires the image view to hold a BitmapDrawable. The request itself carries an
            // empty profile picture, plus the social profile URL from the arguments in g or fb
            // mode.
            if(imageString64Bits==null || imageString64Bits.length() == 0) {
                imageString64Bits = bitmapTo64Bit(((BitmapDrawable) imageView.getDrawable()).getBitmap());
            }

                if(modeFrom.equals("g")|| modeFrom.equals("fb")) {
                    if(modeFrom.equals("g")) {
                        request.setProfilepicurl(getArguments().getString("personPhotoUrl"));
                    }else {
                        request.setProfilepicurl(getArguments().getString("ProfilePic"));
                    }
                }
                request.setProfilePicture("");


            request.setGender(gender);
            request.setSeasonID(Constants.SEASON_ID);
            request.setState(String.valueOf(stateList.get(selectedStatePosition-1).getValue()));


            // The consent flag is sent only when the consent row is visible, which onDateSelected
            // arranges for players under thirteen; otherwise the field stays unset.
            if (ageLinear.getVisibility()==View.VISIBLE){
                if(ageCheck.isChecked()){
                    request.setFlagparentconsent("true");
                }

            }


            // In social mode the hidden password field holds the Google uid or Facebook id written
            // by the prefill methods, and that id becomes the custom id.
            if (modeFrom.equals("g")|| modeFrom.equals("fb")){
                request.setCustomId(edPassword.getText().toString());
            }else{
                request.setCustomId("");
            }
            request.setDevicetype("android");
            // The device id is the value returned by AuthPrefrence.getGcmId for this activity.
            request.setDeviceid(AuthPrefrence.getGcmId(getActivity()));
            showLoader();
            if (UtilsNetwork.isNetworkAvailable(getActivity())) {

                // modeFrom is passed to the REST client alongside the request.
                MyApplication.getRestClient().register(Configuration.BASE_URL + Configuration.REG_URL,
                        new RequestCallBack<RegistrationResponse>() {

                            @Override
                            public void onRestResponse(Exception ex, RegistrationResponse result) {

                                if (ex == null && result != null) {
                                    // Email mode: without a new picture, the verification dialog
                                    // ends the flow and pops this fragment. With one, the picture
                                    // is uploaded first, using the token from the response.
                                    if (result.getResponseCode() == 200) {
                                        if((!modeFrom.equals("fb") && !modeFrom.equals("g"))){
                                        if(!profile_pic_change){
                                            showDisclaimerDialog("A verifiction link has been sent to your mail address, verify your account to proceed further","Success","Register");
                                            hideLoader();
                                        }else {
                                            uploadImage(result.getToken());
                                        }
                                        }else {
                                            // Social mode: a non-empty stored user id means a
                                            // player already exists on this device, so its local
                                            // results are synced before the account data is
                                            // replaced. Entries 2 and 5 of getUserDataForQuestion
                                            // are passed as the SeasonId and categoryid arguments.
                                            final DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
                                            if (databaseHelper.getUserId().length() > 0) {
                                                ArrayList<String> userDataArray = new ArrayList<>();
                                                userDataArray = databaseHelper.getUserDataForQuestion();
                                                updateOnServer(databaseHelper.getLevelOfUser(),result.getData().getToken(),String.valueOf(databaseHelper.getLevelOfUser()),userDataArray.get(2).toString(),userDataArray.get(5).toString(),result,"",databaseHelper.getUserId());

                                            } else {

                                                // No local player: old local data is cleared before
                                                // the new registration response is stored. The flow
                                                // then either opens HomeActivity with the server's
                                                // picture URL saved as display image, or uploads the
                                                // picked picture with the stored token.
                                                RegistrationResponse list = new RegistrationResponse();
                                                databaseHelper.deleteRemainingDataIfUserChange();
                                                databaseHelper.insertRegistrationResponse(result);

                                                Toast.makeText(getActivity(),"Registration Successful",Toast.LENGTH_SHORT).show();
                                              if(!profile_pic_change){
                                                  imagePath=result.getData().getProfilePicURL();
                                              databaseHelper.updatDisplayImage(imagePath);

                                                  Intent i= new Intent(getActivity(),HomeActivity.class);
                                                  i.putExtra("FromFragment","Register");
                                                  startActivity(i);
                                                  getActivity().finish();
                                            hideLoader();
                                              }else {
                                                  uploadImage(databaseHelper.getToken());
                                              }

                                            }
                                        }

                                    } else {
                                        hideLoader();
                                        Toast.makeText(mContext, "Error :"+result.getResponseMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Transport errors show the exception's message; a null result
                                    // without an exception shows the generic server error.
                                    String errMsg = ex != null ? ex.getMessage() : getString(R.string.server_error);
                                    if (ex != null)
                                        ex.printStackTrace();
                                    hideLoader();
                                    Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();

                                }
                            }

                        }, request, modeFrom);
            } else {
                hideLoader();
                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.internet_error_message));
            }

        }
    }

    /**
     * Returns true only when the text parses as dd/MM/yyyy and lies before now, so future dates
     * fail. Unparsable text also returns false, because the exception is swallowed.
     * SimpleDateFormat is lenient by default: one-digit days and months parse, and overflowing
     * values roll over instead of failing.
     */
    private boolean checkSelectedDate(String dateText) {


        //Date format is dd/MM/yyyy
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        boolean your_date_is_out_dated = false;

        try {
            Date strDate = sdf.parse(dateText);
            if (new Date().after(strDate)) {
                your_date_is_out_dated = true;
            } else {
                your_date_is_out_dated = false;
            }
        } catch (Exception e) {

        }

        return your_date_is_out_dated;

    }


    /**
     * Runs the checks in a fixed order and stops at the first failure, showing its message and
     * focusing that field; only a full pass returns true. User name and email are checked in every
     * mode, since the social prefills fill them. Both modes then check the names, date of birth,
     * minimum age, gender, category, both states, consent while its row is shown, and the terms
     * box.
     */
    private boolean validateFields(String fromMode) {
        boolean valid = false;

        Log.e("Email",edEmail.getText().toString());

        if (TextUtils.isEmpty(edUserName.getText().toString())){
            AppUtil.showErrorMessage(mContext, mInflater,getString(R.string.username_not_empty));
            edUserName.requestFocus();
        }
        else if (TextUtils.isEmpty(edEmail.getText().toString().trim())){
        AppUtil.showErrorMessage(mContext, mInflater,getString(R.string.empty_email_alert));
        edEmail.requestFocus();
    }else if(!AppUtil.validateEmailPattern(edEmail.getText().toString().trim())){
        AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.invalid_email_alert));
        edEmail.requestFocus();
    }
        else {
        if (!fromMode.equals("g") && !fromMode.equals("fb")) {
            if (TextUtils.isEmpty(edPassword.getText().toString().trim())) {
                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.empty_password_alert));
                edPassword.requestFocus();
            } else if (edPassword.getText().toString().trim().length() < 8) {
                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.alphnumeric_alert));
                edPassword.requestFocus();
            }
            else if (TextUtils.isEmpty(edResetPassword.getText().toString().trim())) {
                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.empty_confirm_password_alert));
                edResetPassword.requestFocus();
            } else if (!edPassword.getText().toString().trim().equals(edResetPassword.getText().toString().trim())) {
                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.empty_confirm_password_same_alert));
                edResetPassword.requestFocus();
            } else if (TextUtils.isEmpty(edFirstName.getText().toString().trim())) {
                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.empty_First_name_alert));
                edFirstName.requestFocus();
            } else if (TextUtils.isEmpty(edLastname.getText().toString().trim())) {
                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.empty_LastName));
                edLastname.requestFocus();
            } else if (TextUtils.isEmpty(edDOB.getText().toString().trim())) {
                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.empty_dob));
                edDOB.requestFocus();
            } else if (checkSelectedDate(edDOB.getText().toString().trim()) != true) {
                AppUtil.showErrorMessage(mContext, mInflater, "Invalid date ");
                edDOB.requestFocus();
            } else if (isFiveYearbackDate(edDOB.getText().toString().trim()) != true) {
                AppUtil.showErrorMessage(mContext, mInflater, "Minimum age should be 5 years");
                edDOB.requestFocus();
            }
            else if (selectedGenderPosition == 0) {
                AppUtil.showErrorMessage(mContext, mInflater, "Select Gender");
                mSpinnerGender.requestFocus();
            } else {
                    // Sets the gender field as a side effect as soon as a gender is chosen, even
                    // if a later check fails. Anything other than Male maps to f.
                    if (mSpinnerGender.getSelectedItem().toString().equals("Male")){
                        gender="m";
                    }else {
                        gender="f";
                    }

                if (selectedCategoryPositon == 0) {
                    AppUtil.showErrorMessage(mContext, mInflater, "Select Category");
                    spinnerCategory.requestFocus();
                }else if ((selectedStatePosition == 0)) {
                    AppUtil.showErrorMessage(mContext, mInflater, "Select State");
                    mSpinnerStates.requestFocus();
                } else if (selectedStateOfOriginPosition == 0) {
                    AppUtil.showErrorMessage(mContext, mInflater, "Select State Of Origin");
                    mSpinnerStateofOrigin.requestFocus();
                } else if (ageLinear.getVisibility() == View.VISIBLE && ageCheck.isChecked() == false) {
                    AppUtil.showErrorMessage(mContext, mInflater, "Parental consent is required for the players less than 13 years old");
                    ageCheck.requestFocus();
                } else if (!termsCheck.isChecked()) {

                    AppUtil.showErrorMessage(mContext, mInflater, "Please accept terms and Conditions");
                    termsCheck.requestFocus();
                } else
                    valid = true;
            }

            //below code is for register with google and facebook
        } else {

            // Social modes skip the password checks because the prefill hides those fields.
            if (TextUtils.isEmpty(edFirstName.getText().toString().trim())) {
                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.empty_First_name_alert));
                edFirstName.requestFocus();
            } else if (TextUtils.isEmpty(edLastname.getText().toString().trim())) {
                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.empty_LastName));
                edLastname.requestFocus();
            } else if (TextUtils.isEmpty(edDOB.getText().toString().trim())) {
                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.empty_dob));
                edDOB.requestFocus();
            } else if (checkSelectedDate(edDOB.getText().toString().trim()) != true) {
                AppUtil.showErrorMessage(mContext, mInflater, "Invalid date ");
                edDOB.requestFocus();
            } else if (isFiveYearbackDate(edDOB.getText().toString().trim()) != true) {
                AppUtil.showErrorMessage(mContext, mInflater, "Minimum age should be 5 years");
                edDOB.requestFocus();
            }
            else if (selectedGenderPosition == 0) {
                AppUtil.showErrorMessage(mContext, mInflater, "Select Gender");
                mSpinnerGender.requestFocus();}
            else {
                if (mSpinnerGender.getSelectedItem().toString().equals("Male"))

                {
                    gender="m";
                }else {
                    gender="f";
                }
                if (selectedCategoryPositon == 0) {
                    AppUtil.showErrorMessage(mContext, mInflater, "Select Category");
                    spinnerCategory.requestFocus();
                }else if ((selectedStatePosition == 0)) {
                    AppUtil.showErrorMessage(mContext, mInflater, "Select State");
                    mSpinnerStates.requestFocus();
                } else if (selectedStateOfOriginPosition == 0) {
                    AppUtil.showErrorMessage(mContext, mInflater, "Select State Of Origin");
                    mSpinnerStateofOrigin.requestFocus();
                }
                 else if (ageLinear.getVisibility() == View.VISIBLE && ageCheck.isChecked() == false) {
                    AppUtil.showErrorMessage(mContext, mInflater, "Parental consent is required for the players less than 13 years old");
                    ageCheck.requestFocus();
            } else if (!termsCheck.isChecked()) {
                    AppUtil.showErrorMessage(mContext, mInflater, "Please accept terms and Conditions");
                    termsCheck.requestFocus();
                } else {
                    valid = true;
                }

            }
        }
    }
        return valid;
    }

    /**
     * Requires at least one letter, one digit and one of the symbols $@!%*#?&, at least 8
     * characters, and no characters outside letters, digits and those symbols. Example: a1b2c3d4
     * fails for lack of a symbol, while a1b2c3d$ passes.
     */
    public  boolean checkAlphnumeric (String s){
        return s.matches("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[$@$!%*#?&])[A-Za-z\\d$@$!%*#?&]{8,}$");
    }
    @Override
    public void onDateSelected(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        int monthfinal = monthOfYear + 1;
        edDOB.setText(dayOfMonth + "/" + monthfinal + "/" + year);
        boolean isTharteen=isTharteenYearAge(edDOB.getText().toString());
        if (isTharteen){
        ageLinear.setVisibility(View.GONE);
        }else{
        ageLinear.setVisibility(View.VISIBLE);
        }


    }
    /**
     * Fills the form from the Google arguments and locks the identity fields. The email serves as
     * both email and user name, and the uid goes into the hidden password field for later use as
     * custom id. The date of birth is copied as given, so it must already be day/month/year to
     * pass validation. Picture, email and name are used only when longer than one character.
     */
    private void showGooglePlusDataOnForm() {


        String name= getArguments().getString("name");
        String email= getArguments().getString("email");
        String profilePicUrl= getArguments().getString("personPhotoUrl");
        int gender=getArguments().getInt("gender");
        String Password = getArguments().getString("uid");
        String dob = getArguments().getString("dob");
        edDOB.setHint("Date Of Birth");

        // MyNetworkTask fetches the picture in the background, saves it and sets imagePath.
        if (profilePicUrl.length()>1){
            setProfilePicFromServer(profilePicUrl);
        }
        if (email.length()>1)
        {
            edEmail.setText(email);
            edUserName.setText(email);

        }
        if (name.length()>1)
        {


            // The name splits on spaces: "first second third" gives first name "first" and last
            // name "second", and later tokens are dropped.
            String[] args = name.split(" ");
            edFirstName.setText(args[0]);
            if (args.length > 1) {
                edLastname.setText(args[1]);
            }
        }

        // The integer gender is shifted past the placeholder, so 0 selects Male at position 1 and
        // 1 selects Female at position 2.
        mSpinnerGender.setSelection(gender + 1);

        edDOB.setText(dob);
        edDOB.setTextColor(Color.parseColor("#000000"));
        edPassword.setText(Password);
        edPassword.setEnabled(false);
        textPhoto.setVisibility(View.GONE);
        edPassword.setVisibility(View.GONE);
        edResetPassword.setVisibility(View.GONE);
        editImage.setVisibility(View.GONE);
        edEmail.setEnabled(false);
        edUserName.setEnabled(false);
        edEmail.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_edittext_disable));
        edUserName.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_edittext_disable));
        edEmail.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
        edUserName.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );

        edEmail.setPadding(20,0,0,0);
        edUserName.setPadding(20,0,0,0);
        edEmail.setTextColor(Color.parseColor("#000000"));
        edUserName.setTextColor(Color.parseColor("#000000"));



    }

    /**
     * Fills the form from the Facebook arguments and locks email and user name. fbAsyncTask
     * fetches the picture using fbid. The first name also fills the user name field, though
     * registerUser sends the email as user name in this mode. The fbid goes into the hidden
     * password field and later becomes the custom id. Only the hint of the date of birth is set,
     * so the user picks the date.
     */
    public void showFacbookDataOnForm() {
        String fname= getArguments().getString("name");
        String lname= getArguments().getString("Lastname");
        String email= getArguments().getString("email");
        String profilePicUrl= getArguments().getString("ProfilePic");
        String Password = getArguments().getString("fbid");
        String gender = getArguments().getString("gender");
        edDOB.setHint("Date Of Birth");
        fbAsyncTask fbAsync = new fbAsyncTask();
        fbAsync.execute(getArguments().getString("fbid"));
        if (profilePicUrl.length()>1)
        {

        }

        if (fname.length()>1)
        {
            edFirstName.setText(fname);
            edUserName.setText(fname);

        }
        if (lname.length()>1)
        {
            edLastname.setText(lname);

        }

        if (email.length()>1){
            edEmail.setText(email);

        }
        // Gender text maps to spinner positions 1 and 2 regardless of case; any other value leaves
        // the placeholder, which validation then rejects.
        if (gender.equalsIgnoreCase("male")){
            mSpinnerGender.setSelection(1);
        }
        else if (gender.equalsIgnoreCase("female")){
            mSpinnerGender.setSelection(2);
        }
        edPassword.setText(Password);

        edPassword.setEnabled(false);
        edPassword.setVisibility(View.GONE);
        textPhoto.setVisibility(View.GONE);
        edResetPassword.setVisibility(View.GONE);
        editImage.setVisibility(View.GONE);
        edEmail.setEnabled(false);
        edUserName.setEnabled(false);
        edEmail.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_edittext_disable));
        edUserName.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_edittext_disable));
        edEmail.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
        edUserName.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
        edEmail.setPadding(20,0,0,0);
        edUserName.setPadding(20,0,0,0);
        edEmail.setTextColor(Color.parseColor("#000000"));
        edUserName.setTextColor(Color.parseColor("#000000"));
        edDOB.setTextColor(Color.parseColor("#000000"));

    }
    /**
     * Downloads and decodes an image synchronously. It returns null on an I/O failure, or when the
     * data cannot be decoded. It blocks on the network, so it needs a background thread; Android
     * throws NetworkOnMainThreadException on the main one.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a URL only to check the string's syntax. A malformed URL is logged and nothing is
     * downloaded; otherwise MyNetworkTask loads the picture into imageView.
     */
    public void setProfilePicFromServer(String url){
        String onLineImage = url;
        URL ulrn;
        try {
            ulrn = new URL(onLineImage);
            new MyNetworkTask(imageView).execute(onLineImage);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }



    /**
     * Uploads the file at imagePath as a part typed image/jpg, authorized with the given token, so
     * imagePath must already point to a readable file. Response codes arrive here as strings. 200
     * shows the verification dialog, which pops this fragment; 401 logs the user out; any other
     * code shows the server message.
     */
    public void uploadImage(String token){
        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        File file = new File(imagePath);
        showLoader();
        if (UtilsNetwork.isNetworkAvailable(getActivity())) {

            MyApplication.getRestClient().uploadProfileImage(new RequestCallBack<LoginResponse>() {
                        @Override
                        public void onRestResponse(Exception ex, LoginResponse result) {
                            if (ex == null && result != null) {

                                if (result.getResponseCode().equals("200")) {
                                    showDisclaimerDialog("A verifiction link has been sent to your mail address, verify your account to proceed further","Success","Register");

                                    hideLoader();

                                } else if (result.getResponseCode().equals("401")) {
                                    hideLoader();
                                    logout();
                                } else {
                                    hideLoader();
                                    Toast.makeText(mContext, "Error:" + result.getResponseMessage(), Toast.LENGTH_LONG).show();

                                }
                            } else {
                                String errMsg = ex != null ? ex.getMessage() : getString(R.string.server_error);
                                hideLoader();
                                Toast.makeText(getActivity(), errMsg, Toast.LENGTH_LONG).show();

                            }


                        }
                    }
                    , new FilePart(file, "image/jpg"),token);


        } else {
            hideLoader();
            AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.internet_error_message));

        }
    }



    /**
     * Local path of the picture to upload. It is set by the gallery and camera results and by the
     * two download tasks. On the paths without an upload it is overwritten with the server's
     * picture URL before being stored as display image.
     */
    private String imagePath = "";

    /**
     * Clears local app data, marks the user as logged out in AuthPrefrence, ends any Facebook
     * session and returns to AuthActivity; uploadImage calls it on a 401 response.
     */
    public void logout() {
        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        databaseHelper.deleteDataFromApp();
        AuthPrefrence.setUserLog(getActivity(),false);
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        LoginManager.getInstance().logOut();
        launchActivity(AuthActivity.class);
        hideLoader();
    }

    /**
     * Downloads the first URL in the background. On completion it encodes the bitmap as Base64,
     * stores it as the display image and opens HomeActivity, finishing this activity. A failed
     * download yields null, which onPostExecute passes on unchanged.
     */
    private class GetBitmapFromUrl extends AsyncTask<URL,String,Bitmap>{

        @Override
        protected Bitmap doInBackground(URL... params) {
            //Initializing with null value..
            Bitmap bmp = null;

            // Get The First Value From Params
            URL url = params[0];

            try {
                // Decode url as Stream by
                // Class.openConnection().getInputStream();
                bmp = BitmapFactory.decodeStream(
                        url.openConnection().getInputStream()
                );
            }
            catch(IOException e){
                e.printStackTrace();
            }

            // Finally return the image bitmap
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            String base64Image=bitmapTo64Bit(result);
            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
            databaseHelper.updatDisplayImage(base64Image);
            Intent i= new Intent(getActivity(),HomeActivity.class);
            i.putExtra("FromFragment","Register");
            startActivity(i);
            getActivity().finish();
            hideLoader();
        }
    }
    /**
     * Fetches an image with the Apache HttpClient, buffering the whole body before decoding. On
     * completion it saves the bitmap through AppUtil.getPathFromBitmap, stores that path in
     * imagePath and shows the bitmap in the given view; any exception there is ignored.
     */
    private class MyNetworkTask extends AsyncTask<String, Void, Bitmap> {
        ImageView tIV;

        public MyNetworkTask(ImageView iv) {
            tIV = iv;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap networkBitmap = null;
            String networkUrl = urls[0];
            try {
                HttpGet httpRequest = null;
                httpRequest = new HttpGet(URI.create(networkUrl));
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = (HttpResponse) httpclient.execute(httpRequest);
                HttpEntity entity = response.getEntity();

                BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);

                InputStream instream = bufHttpEntity.getContent();
                networkBitmap = BitmapFactory.decodeStream(instream);

                // Releases the connection once the buffered copy has been decoded.
                httpRequest.abort();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return networkBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            try {
                imagePath= AppUtil.getPathFromBitmap(getActivity(),result);
                tIV.setImageBitmap(result);
            }
            catch (Exception e){
            }
        }

    }
    /**
     * Returns true when the date of birth is on or before the day five years back. Formatting the
     * cutoff and parsing it again drops the time of day, so a birthday exactly five years ago
     * passes and one a day later fails. Parse errors return false.
     */
    public boolean isFiveYearbackDate(String currentDate){
        boolean valid = false;

        try
        {
            Calendar calendar = new GregorianCalendar();
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            calendar.add(Calendar.YEAR, -5);
            Date fiveYearBackDate = calendar.getTime();
            String result = dateFormat.format(fiveYearBackDate);

            if (!dateFormat.parse(result).before(dateFormat.parse(currentDate)))
            {
                valid = true;
            }

        }
        catch (Exception e)
        {
        }

        return valid;
    }
    /**
     * Same comparison with a thirteen-year cutoff: true means the player is at least thirteen,
     * which hides the parental consent row. The local fiveYearBackDate holds the thirteen-year
     * cutoff here.
     */
    public boolean isTharteenYearAge(String currentDate){
        boolean valid = false;

        try
        {
            Calendar calendar = new GregorianCalendar();
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            calendar.add(Calendar.YEAR, -13);
            Date fiveYearBackDate = calendar.getTime();
            String result = dateFormat.format(fiveYearBackDate);

            if (!dateFormat.parse(result).before(dateFormat.parse(currentDate)))
            {
                valid = true;
            }

        }
        catch (Exception e)
        {
        }

        return valid;
    }



    /**
     * Sends the stored results of an existing local player before the new account replaces local
     * data. For the given level id it reads slots 1 to 3 from the database and always sends three
     * entries; an empty or short slot yields an entry with missing fields. Every outcome except
     * 401 continues to getLatestData, so a failed sync still finishes registration; 401 only hides
     * the loader.
     */
    public void updateOnServer(int level, final String token, final String LevelId,String SeasonId,String categoryid,final RegistrationResponse finalResult,String mode,String userId) {

        showLoader();
            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
            ModifyGameResultListReuest request = new ModifyGameResultListReuest();
            JSONArray jsonArray = new JSONArray();
            List<ModifyGameResultDataOfList> mDataList = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                ModifyGameResultDataOfList resultDataOfList = new ModifyGameResultDataOfList();

                String data =databaseHelper.getSyncData(Integer.parseInt(LevelId),i);
                JSONObject jsonObject = new JSONObject();
                if (data.length() > 0) {

                    // Fields are joined by ####: stored data "a####b####c" becomes detail id a,
                    // score b and average response time c.
                    String[] splitData = data.split("####");

                    try {
                        resultDataOfList.setLeveldetailid(splitData[0]);
                        resultDataOfList.setScore(splitData[1]);
                        resultDataOfList.setAvgresponsetime(splitData[2]);

                    } catch (Exception e) {

                    }


                }

                mDataList.add(resultDataOfList);

            }

            request.setListData(mDataList);
            request.setPlayerId(userId);
            if (UtilsNetwork.isNetworkAvailable(getActivity())) {
                MyApplication.getRestClient().SyncData(Configuration.BASE_URL + Configuration.MODIFY_GAME_RSULT_URL,
                        new RequestCallBack<ModifyGameResultResponse>() {
                            @Override
                            public void onRestResponse(Exception ex, ModifyGameResultResponse result) {
                                ModifyGameResultResponse modifyGameResultResponse = new ModifyGameResultResponse();
                                if (ex == null && result != null) {

                                    if (result.getResponseCode().equals("200")) {
                                        getLatestData(token, finalResult,mode);

                                    } else if (result.getResponseCode().equals("401")) {
                                        hideLoader();
                                    } else {
                                        getLatestData(token, finalResult,mode);

                                    }
                                }
                                else {
                                    getLatestData(token, finalResult,mode);

                                }


                            }
                        }, token, request);

            }
            else {
                hideLoader();
                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.internet_error_message));
            }

    }


    /**
     * Fetches the player's details with the registration token, then replaces local data with the
     * registration response. Only a 200 answer also copies level, score and stage from the server
     * into the database, parsed as integers. 401 stops with the loader hidden. Other codes and
     * failures store the registration response without that sync. The flow ends in HomeActivity
     * or, after a picture change, in uploadImage.
     */
    private void getLatestData(String tokenOfUser, final RegistrationResponse resultFinal2, String mode) {
        try {

            final DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        RegistrationRequest request = new RegistrationRequest();


        showLoader();
        if (UtilsNetwork.isNetworkAvailable(getActivity())) {
            MyApplication.getRestClient().getPlayerDetails(Configuration.BASE_URL + Configuration.GET_PLAYER_DETAILS_URL,
                    new RequestCallBack<RegistrationResponse>() {
                        @Override
                        public void onRestResponse(Exception ex, RegistrationResponse result) {
                            if (ex == null && result != null) {
                                result.getData();
                                if (result.getResponseCode() == 200) {
                                    // Old data is cleared before the insert, the same order used
                                    // in registerUser for a new social player.
                                    databaseHelper.deleteRemainingDataIfUserChange();
                                        //inserting registration response inside database
                                        databaseHelper.insertRegistrationResponse(resultFinal2);
                                        //changing level and score of user stored in database
                                        databaseHelper.syncLevelOfUser(Integer.parseInt(result.getData().getLevelId()),Integer.parseInt(result.getData().getScore()));

                                        //changing stage of user stored in database
                                        databaseHelper.syncStageOfUser(Integer.parseInt(result.getData().getStageID()));
                                        databaseHelper.updatDisplayScore(Integer.parseInt(result.getData().getScore()));

                                        if(!profile_pic_change){
                                            imagePath=resultFinal2.getData().getProfilePicURL();
                                            databaseHelper.updatDisplayImage(imagePath);
                                            Intent i= new Intent(getActivity(),HomeActivity.class);
                                            i.putExtra("FromFragment","Register");
                                            startActivity(i);
                                            getActivity().finish();
                                            hideLoader();   }else {
                                            uploadImage(databaseHelper.getToken());
                                        }




                                } else if (result.getResponseCode() == 401) {
                                    hideLoader();
                                } else {
                                    //inserting registration response inside database
                                    databaseHelper.deleteRemainingDataIfUserChange();
                                    databaseHelper.insertRegistrationResponse(resultFinal2);

                                    if(!profile_pic_change){
                                        imagePath=resultFinal2.getData().getProfilePicURL();
                                        databaseHelper.updatDisplayImage(imagePath);
                                        Intent i= new Intent(getActivity(),HomeActivity.class);
                                        i.putExtra("FromFragment","Register");
                                        startActivity(i);
                                        getActivity().finish();
                                         hideLoader();
                                    }else {
                                        uploadImage(databaseHelper.getToken());
                                    }
                                }
                            } else {
                                //inserting registration response inside database
                                databaseHelper.deleteRemainingDataIfUserChange();
                                databaseHelper.insertRegistrationResponse(resultFinal2);

                                if(!profile_pic_change){
                                imagePath=resultFinal2.getData().getProfilePicURL();
                                    databaseHelper.updatDisplayImage(imagePath);

                                    Intent i= new Intent(getActivity(),HomeActivity.class);
                                    i.putExtra("FromFragment","Register");
                                    startActivity(i);
                                    getActivity().finish();
                                 hideLoader();                            }else {
                                    uploadImage(databaseHelper.getToken());
                                }

                            }
                        }
                    }, request, tokenOfUser);
        }

        }
        catch (Exception e){

        }
    }
    /**
     * Loads the large Facebook profile picture for the id passed to execute, through the Graph
     * API. Network and URI errors are printed and yield null. onPostExecute hides the loader,
     * saves the bitmap through AppUtil.getPathFromBitmap into imagePath and shows it.
     */
    private class fbAsyncTask extends AsyncTask<String,Void,Bitmap>{

        HttpGet httpRequest = null;
        Bitmap userbmp = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap userbmp = null;
            try {
                // params[0] is the fbid taken from the arguments by showFacbookDataOnForm.
                URL url = new URL("https://graph.facebook.com/"+ params[0] +"/picture?type=large");
                HttpGet httpRequest = new HttpGet(url.toURI());
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = (HttpResponse) httpclient
                        .execute(httpRequest);
                HttpEntity entity = response.getEntity();
                BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
                InputStream instream = bufHttpEntity.getContent();
                userbmp = BitmapFactory.decodeStream(instream);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return userbmp;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            super.onPostExecute(bitmap);
            hideLoader();
            imagePath= AppUtil.getPathFromBitmap(getActivity(),bitmap);
            imageView.setImageBitmap(bitmap);




        }
    }



}
