package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;

/**
 * One intro slide that shows the image chosen by its slide number.
 */
public class SliderFragment extends Fragment {

    /**
     * array resources for each picture in our layout
     */
    private static final int[] imageResources = new int[]{
            R.drawable.intro1,
            R.drawable.intro2,
            R.drawable.intro3
    };

    private SliderViewModel viewModel;

    /**
     * create a new instance of the current fragment
     * @param position the position of the current slider
     */
    public static SliderFragment newInstance(int position) {
        SliderFragment slideFragment = new SliderFragment();

        Bundle args = new Bundle();
        args.putInt("section_number", position);
        slideFragment.setArguments(args);

        return slideFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // of(this) scopes the view model to this fragment, so each slide keeps its own position.
        viewModel = ViewModelProviders.of(this).get(SliderViewModel.class);
        // Without arguments the slide defaults to 1, which shows the first image.
        int index = 1;
        if (getArguments() != null) {
            // Slide numbers must be 1 to 3. The view model subtracts 1 to index imageResources, so
            // any other value is out of range.
            index = getArguments().getInt("section_number");
        }
        // Set value of position on the view model
        viewModel.setPosition(index);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        final ImageView imageView = root.findViewById(R.id.imageView);

        // Observe displayPosition LiveData from viewModel to set image resources
        viewModel.getDisplayPosition().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The value is the slide number minus 1, so slide 3 shows imageResources[2].
                imageView.setImageResource(imageResources[integer]);
            }
        });
        return root;
    }
}
