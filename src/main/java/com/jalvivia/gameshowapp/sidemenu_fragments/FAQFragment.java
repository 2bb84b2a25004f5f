/*
 * Side-menu screen that downloads the FAQ list and shows it as question and answer pairs in a list
 * view. onCreate saves the activity context and inflater, onCreateView binds the list, and
 * onViewCreated then starts the request, so all of these exist before the callback runs. On a 200
 * reply the rows are split into two parallel lists of questions and answers that feed a new
 * FaqAdapter. Other replies and failures show a toast, and with no network the app's error message
 * is shown instead. The loader is hidden on every path.
 */
package com.jalvivia.gameshowapp.sidemenu_fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.MyApplication;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.adapters.FaqAdapter;
import com.jalvivia.gameshowapp.common.BaseFragment;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.faq.FAQData;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.faq.FAQRequest;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.faq.FAQResponse;
import com.jalvivia.gameshowapp.utils.AppUtil;
import com.jalvivia.gameshowapp.utils.UtilsNetwork;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class FAQFragment extends BaseFragment {
    private ListView listView;
    private LayoutInflater mInflater;
    private Context mContext;
    private RelativeLayout layout;

    /**
     * faqlist is replaced by each reply's list. questionlist and Answerlist are reused across
     * calls and must keep the same length, so that index i pairs question i with answer i.
     */
    List<FAQData> faqlist = new ArrayList<>();
    ArrayList<String> questionlist = new ArrayList<String>();
    ArrayList<String> Answerlist = new ArrayList<String>();

    FaqAdapter faqAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mInflater = getActivity().getLayoutInflater();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_faq, container, false);
        initializeUIElements(currentView);
        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        callService();
        super.onViewCreated(view, savedInstanceState);
    }

    public void initializeUIElements(View view) {
        listView = (ListView) view.findViewById(R.id.faqListView);


    }


    private void callService() {
        // The request has no fields, and unlike the other side-menu calls this one passes no
        // token.
        FAQRequest request = new FAQRequest();

        showLoader();
        DatabaseHelper databaseHelper = new DatabaseHelper(mContext);



        if (UtilsNetwork.isNetworkAvailable(getActivity())) {
            MyApplication.getRestClient().getFaq(Configuration.BASE_URL + Configuration.FAQ_URL,
                    new RequestCallBack<FAQResponse>() {
                        @Override
                        public void onRestResponse(Exception exception, FAQResponse result) {
                            if (exception == null && result != null) {

                                if (result.getResponseCode().equals("200")) {


                                    // The reply's list replaces the field; an empty list gives an
                                    // adapter with no rows.
                                    faqlist = result.getDataTable();

                                    // The lists are cleared first, so a call made again (its view
                                    // created again) lists each item once.
                                    questionlist.clear();
                                    Answerlist.clear();
                                    for (int i = 0; i < faqlist.size(); i++) {
                                        FAQData faqData = faqlist.get(i);
                                        questionlist.add(faqData.getFaqQuestion());
                                        Answerlist.add(faqData.getFaqAnswer());

                                    }
                                    // A new adapter is built and set on each successful reply, so
                                    // the list shows the latest fetch rather than merging with an
                                    // older one.
                                    faqAdapter = new FaqAdapter(mContext, questionlist, Answerlist);
                                    listView.setAdapter(faqAdapter);


                                    faqAdapter.notifyDataSetChanged();

                                } else {
                                    // The empty-string prefix turns a null message into the text
                                    // "null" instead of throwing.
                                    Toast.makeText(mContext, "" + result.getResponseMessage(), Toast.LENGTH_SHORT).show();

                                }

                                hideLoader();
                            } else {
                                hideLoader();

                                Toast.makeText(getActivity(), exception != null ? exception.getMessage() : getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, request);
        } else {
            hideLoader();
            // Uses the inflater saved in onCreate to show the no-internet message.
            AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.internet_error_message));
        }
    }



}
