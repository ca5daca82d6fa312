package com.lanlador.mylibrary.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.model.LinksResponse;
import com.squareup.picasso.Picasso;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TutorialFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TutorialFragment extends Fragment {
    private RecyclerView tutorialList;
    /**
     * Stays null until the response arrives. getItemCount dereferences it, so the adapter is set
     * only after loading.
     */
    private LinksResponse tutorialData;


    public TutorialFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     * @return A new instance of fragment TutorialFragment.
     */
    public static TutorialFragment newInstance() {
        return new TutorialFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tutorial, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tutorialList = view.findViewById(R.id.list_tutorial);
        // The layout manager is set before any data arrives so the list can be laid out while
        // still empty.
        LinearLayoutManager layoutManager = new LinearLayoutManager(tutorialList.getContext(),RecyclerView.VERTICAL,false);
        tutorialList.setLayoutManager(layoutManager);

        loadTutorials();
    }

    private void loadTutorials() {
        try {
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String result) {
                    try {
                        tutorialData = new Gson().fromJson(result, new TypeToken<LinksResponse>() {}.getType());
                    } catch (Exception ignored) {
                        return;
                    }
                    // A reply without links leaves the list without an adapter, as before it came.
                    if (tutorialData != null && tutorialData.links != null) setupAdapter();
                }
            }).execute(RequestBuilder.getInstance(getContext()).getHowToWin().toString());
        }catch (Exception e){
            Toast.makeText(getContext(), "Could not load the tutorials", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new adapter is set per response. It reads tutorialData directly, so replacing that field
     * needs a new adapter or a notify call.
     */
    private void setupAdapter() {
        tutorialList.setAdapter(new TutorialAdapter());
    }

    private class TutorialAdapter extends RecyclerView.Adapter{
        private String baseUrl = "https://img.youtube.com/vi/";
        private String urlSuffix = "/hqdefault.jpg";


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holderData, int position) {
            // This cast holds because createHolder only ever returns a TutorialHolder.
            bindHolder((TutorialHolder) holderData,position);
        }

        public TutorialHolder createHolder(ViewGroup parent, int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imageholder, parent, false);
            return new TutorialHolder(view);
        }

        public void bindHolder(TutorialHolder holder, int position){
            // The logo shows while the image loads and again if loading fails.
            Picasso.with(holder.thumbnail.getContext()).load(Uri.parse(baseUrl+
                            tutorialData.links.get(position).videoId +urlSuffix)).
                    placeholder(R.drawable.logo).error(R.drawable.logo).fit().centerCrop().into(holder.thumbnail);
            try{
                // Numbering is 1-based, so position 0 shows as "1) " followed by the title. Any
                // exception here is ignored.
                holder.titleText.setText((position+1)+") "+tutorialData.links.get(position).title);
            }catch (Exception ignored){

            }
        }

        @Override
        public int getItemCount() {
            return tutorialData.links.size();
        }
    }

    private class TutorialHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView thumbnail;
        private TextView titleText;

        public TutorialHolder(View view) {
            super(view);
            thumbnail=  (ImageView) view.findViewById(R.id.tutorial_img);
            titleText=  (TextView) view.findViewById(R.id.tutorial_txt);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is used instead of a stored position so the click maps to the
            // item's current index.
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.youtube.com/watch?v="+tutorialData.links.get(getAdapterPosition()).videoId)));
        }

    }


}
