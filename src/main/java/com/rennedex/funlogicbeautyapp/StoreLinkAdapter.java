/*
 * List adapter that shows one row per item text, each with a fixed "Get it on Google Play"
 * caption. Tapping a row opens the storeUrls entry at the same index. Rows are inflated fresh on
 * every getView call rather than reused. The row index reads itemTexts, storeUrls and
 * backgroundIds alike, so all three arrays must line up by position.
 */
package com.rennedex.funlogicbeautyapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class StoreLinkAdapter extends ArrayAdapter<String> {

    private final Activity activity;
    private final String[] itemTexts;
    /**
     * Indexed by list position, so row n opens entry n and the order must match the item texts
     * passed in. With more than 26 texts, tapping a row past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] storeUrls = {
            "https://play.google.com/store/apps/details?id=com.example.hairstylesformen",
            "https://play.google.com/store/apps/details?id=com.example.newmehndidesigns",
            "https://play.google.com/store/apps/details?id=com.example.drivinglicenseverfication",
            "https://play.google.com/store/apps/details?id=com.example.latestnewsms.collection",
            "https://play.google.com/store/apps/details?id=com.example.idioms.proverbs.dictionary",
            "https://play.google.com/store/apps/details?id=com.example.quran.manzil",
            "https://play.google.com/store/apps/details?id=com.example.sadpoetry",
            "https://play.google.com/store/apps/details?id=com.example.learnenglish.urdutoenglish",
            "https://play.google.com/store/apps/details?id=com.example.wapdabill.electricbill",
            "https://play.google.com/store/apps/details?id=com.example.bestmehndidesigns.newmehndidesigns",
            "https://play.google.com/store/apps/details?id=com.example.poetryonphoto",
            "https://play.google.com/store/apps/details?id=com.example.peerekamil.umera.ahmed.novels",
            "https://play.google.com/store/apps/details?id=com.example.babyboyhaircut.latest",
            "https://play.google.com/store/apps/details?id=com.example.cutegirls.hairstyles",
            "https://play.google.com/store/apps/details?id=com.example.stickers.photoeditior",
            "https://play.google.com/store/apps/details?id=com.example.tattoo",
            "https://play.google.com/store/apps/details?id=com.example.torch.brightled.flashlight",
            "https://play.google.com/store/apps/details?id=com.example.menhairstyles",
            "https://play.google.com/store/apps/details?id=com.example.nice.eyecolorchanger",
            "https://play.google.com/store/apps/details?id=com.example.beautytip",
            "https://play.google.com/store/apps/details?id=com.example.ghostinphoto",
            "https://play.google.com/store/apps/details?id=com.example.girleyemakeup.eyemakeup",
            "https://play.google.com/store/apps/details?id=com.example.photoeffects.magazinecover",
            "https://play.google.com/store/apps/details?id=com.example.waterfallphotoframes",
            "https://play.google.com/store/apps/details?id=com.example.lovequotes",
            "https://play.google.com/store/apps/details?id=com.example.social.status.collection"
    };

    /**
     * Empty, so the length check in getView skips every row and no row gets a background.
     */
    Integer[] backgroundIds = {

    };

    int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Overwritten on each tap; every click builds a new Intent before using it.
     */
    Intent viewIntent;

    public StoreLinkAdapter(Activity context,
                            String[] itemText) {
        // ArrayAdapter counts rows from this array, so the row count is itemText.length.
        super(context, R.layout.list_singleoffive_sura, itemText);
        this.activity = context;
        this.itemTexts = itemText;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        // No convertView reuse, so every call costs one inflation. A null root also means the row
        // layout's own layout_ attributes are not applied against parent.
        View rowView = inflater.inflate(R.layout.list_singleoffive_sura, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt1);
        // The view with id img is a TextView here, used as a centred box for a background
        // drawable.
        TextView imageView = (TextView) rowView.findViewById(R.id.img);
        TextView itemTextView = (TextView) rowView.findViewById(R.id.txt);
        itemTextView.setText(itemTexts[position]);
        txtTitle.setText("Get it on Google Play");
        imageView.setGravity(Gravity.CENTER);
        // A row past the end of backgroundIds keeps no background.
        if (position < backgroundIds.length) {
            imageView.setBackgroundResource(backgroundIds[position]);
        }

        // Each row gets its own listener capturing position, so a tap opens the entry for that
        // row's index.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewIntent = new Intent(Intent.ACTION_VIEW);
                // Uri.parse does no validation; if no installed activity handles the intent,
                // startActivity throws ActivityNotFoundException.
                viewIntent.setData(Uri.parse(storeUrls[position]));
                activity.startActivity(viewIntent);
            }
        });

        return rowView;
    }


}
