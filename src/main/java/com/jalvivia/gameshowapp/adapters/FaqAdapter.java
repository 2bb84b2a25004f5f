/*
 * Supplies FAQ rows to a list: each row pairs the question and the answer at the same index in two
 * parallel lists passed to the constructor, and prefixes them with "Q: " and "A: ". The row count
 * follows the question list, so the answer list must hold at least as many entries or getView
 * throws an IndexOutOfBoundsException.
 */
package com.jalvivia.gameshowapp.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvivia.gameshowapp.R;

import java.util.ArrayList;

public class FaqAdapter extends BaseAdapter {
    Context context;


    static ArrayList question;
    static ArrayList answer;
    LayoutInflater layoutInflater;
    Typeface tf;
    Typeface tf2;
    public FaqAdapter(Context con,ArrayList qus,ArrayList Ans) {
        this.context=con;
        this.question=qus;
        this.answer=Ans;
    }

    @Override
    public int getCount() {
        return question.size();
    }

    @Override
    public Object getItem(int position) {
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // faq_item is inflated only when there is no recycled view; a reused row has its texts and
        // fonts overwritten below, so nothing from its earlier position stays.
        if(convertView==null){
        LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          convertView=inflater.inflate(R.layout.faq_item,null);

        }
        tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/acid_medium.otf");
        tf2 = Typeface.createFromAsset(context.getAssets(),
                "fonts/acid_bold.otf");
        TextView faqQuestion=(TextView)convertView.findViewById(R.id.faqQuestion);
        TextView faqAnswer=(TextView)convertView.findViewById(R.id.faqAnswer);
        faqQuestion.setText("Q: "+question.get(position).toString());
        faqAnswer.setText("A: "+answer.get(position).toString());
        faqQuestion.setTypeface(tf2);
        faqAnswer.setTypeface(tf);
        return convertView;
    }
}
