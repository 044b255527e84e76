/*
 * Serves as a home screen where the user picks or records an MP4 video, previews it in an
 * ExoPlayer view over a blurred thumbnail, and sends it on to editor screens. Each tap goes
 * through handlePermissionsAndAction. It either asks for the missing storage and camera
 * permissions under the action's own request code, so onRequestPermissionsResult can resume the
 * same action, or runs the action at once. Picked or captured videos come back through
 * onActivityResult, which stores the uri in selectedVideoUri and in shared preferences, caches a
 * blurred thumbnail and prepares the player. Most editor actions release the player, and onResume
 * rebuilds it unless a pick has just happened, which mediaPicked signals.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters.AutoScrollViewPager;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters.SlidesPagerAdapter;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.ThumbnailCache;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.VideoThumbnails;

import de.hdodenhof.circleimageview.CircleImageView;
import jp.wasabeef.blurry.Blurry;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.Constants.BG_MUSIC;
import static com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.Constants.CAPTURE_VIDEO;
import static com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.Constants.CONVERSION;
import static com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.Constants.CROP;
import static com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.Constants.GALLERY;
import static com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.Constants.JOIN;
import static com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.Constants.PICK_VIDEO;
import static com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.Constants.SPEED;
import static com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.Constants.STICKERS;
import static com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.Constants.TRIM;

public class VideoPickerActivity extends AppCompatActivity {

    @BindView(R.id.addvideo_card)
    LinearLayout addVideoCard;
    @BindView(R.id.trimvideo_card)
    LinearLayout trimVideoCard;
    @BindView(R.id.addaudio_card)
    LinearLayout addAudioCard;
    @BindView(R.id.gallery_card)
    LinearLayout galleryCard;
    @BindView(R.id.cropvideo_card)
    LinearLayout cropVideoCard;
    @BindView(R.id.speed_card)
    LinearLayout speedCard;
    @BindView(R.id.stickers_card)
    LinearLayout stickersCard;
    @BindView(R.id.convert_card)
    LinearLayout convertCard;
    @BindView(R.id.captureNewVideo)
    ImageView captureNewVideo;
    @BindView(R.id.linearLayoutTakeVideo)
    ImageView imageViewCaptureCamera;
    @BindView(R.id.exoPlayerView)
    PlayerView simpleExoPlayerView;
    @BindView(R.id.cardViewItemsLayout)
    LinearLayout linearLayoutCardViewItems;
    @BindView(R.id.progressBarVideoPicker)
    ProgressBar progressBar;
    /**
     * The video every editor action works on. It stays null until a pick, a capture or a savedraft
     * launch sets it, and each card except gallery checks it before acting.
     */
    Uri selectedVideoUri;
    /**
     * Built in initPlayer and rebuilt in onResume. Most editor actions release it before leaving,
     * so preparePlayer must not run on it again until onResume has replaced it.
     */
    SimpleExoPlayer exoPlayer;
    @BindView(R.id.imgViewBlurred)
    ImageView imageViewBlurredImg;
    /**
     * Shared with preparePlayer, which needs it to build the progressive media source. It is
     * recreated whenever the player is.
     */
    ExtractorsFactory extractorsFactory;
    /**
     * The order matters: showJoinDialog maps position 0 to SideBySideActivity and position 1 to
     * MergeActivity.
     */
    String[] joinOptions = {"Side By Side Joining", "End to End Joining"};
    /**
     * Set in onActivityResult and read by the next onResume. Android delivers onActivityResult
     * before onResume, so the flag lets onResume skip rebuilding a player that was just prepared,
     * and onResume then clears it.
     */
    boolean mediaPicked = false;

    /**
     * Shows a 400 by 400 thumbnail of the video saved in shared preferences, if there is one.
     */
    CircleImageView circleThumbnail;
    AutoScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initPlayer, because initPlayer touches
        // linearLayoutCardViewItems, which stays null until binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_picker);
        ButterKnife.bind(this);
        initPlayer();
        circleThumbnail = findViewById(R.id.circleThumbnail);
        loadCircleThumbnail();
        // Code 0 asks for any missing permissions on launch under request code 100. When all are
        // already granted, the all-granted branch has no case for 0, so nothing happens.
        handlePermissionsAndAction(0);
        // viewPager must be assigned before handleIntentStatus, which sets its visibility.
        viewPager = findViewById(R.id.view_pager);
        handleIntentStatus();
        setClickListeners();

        SlidesPagerAdapter slidesPagerAdapter = new SlidesPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(slidesPagerAdapter);
        viewPager.startAutoScroll();
        // The slides advance every 2500 milliseconds and wrap around after the last page because
        // cycling is on.
        viewPager.setInterval(2500);
        viewPager.setCycle(true);
    }

    /**
     * Reads the optional "status" extra. "savedraft" restores the video from the "uri" extra,
     * shows the player instead of the slides, and reuses the blurred bitmap that onActivityResult
     * cached in ThumbnailCache. "clear" shows the slides again. Any other status leaves the views
     * as the layout defines them.
     */
    private void handleIntentStatus() {
        Intent intent = getIntent();
        if (intent.hasExtra("status")) {
            String status = intent.getStringExtra("status");
            // A "status" extra that is present but holds no string would make this call throw.
            if (status.equals("savedraft")) {
                selectedVideoUri = Uri.parse(intent.getStringExtra("uri"));
                viewPager.setVisibility(View.GONE);
                simpleExoPlayerView.setVisibility(View.VISIBLE);
                Bitmap bitmap = ThumbnailCache.getInstance().getBitmap();
                if (bitmap != null) imageViewBlurredImg.setImageBitmap(bitmap);
                preparePlayer();
            } else if (status.equals("clear")) {
                viewPager.setVisibility(View.VISIBLE);
                simpleExoPlayerView.setVisibility(View.GONE);
                clearDecorBackground();
            }
        } else {
            clearDecorBackground();
        }
    }

    /**
     * Builds the player with adaptive track selection and a fresh bandwidth meter, and creates the
     * extractor factory that preparePlayer reuses. onResume repeats the same steps when it
     * replaces a released player.
     */
    private void initPlayer() {
        linearLayoutCardViewItems.setClickable(false);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        exoPlayer = new SimpleExoPlayer.Builder(this).setBandwidthMeter(bandwidthMeter).setTrackSelector(new DefaultTrackSelector(trackSelectionFactory)).build();
        extractorsFactory = new DefaultExtractorsFactory();
    }

    /**
     * Reads the video uri saved in shared preferences, not selectedVideoUri, so after a restart
     * the thumbnail shows the last picked video even though the player is empty.
     */
    private void loadCircleThumbnail() {
        Bitmap thumbnail = getScaledVideoThumbnail();
        if (thumbnail != null) {
            circleThumbnail.setImageBitmap(thumbnail);
        }
    }

    /**
     * Wires each button to handlePermissionsAndAction with its action code. Cards that need a
     * video show the alert_lay toast while selectedVideoUri is null. Gallery, pick and capture
     * work without a video.
     */
    public void setClickListeners() {
        captureNewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePermissionsAndAction(PICK_VIDEO);
            }
        });
        imageViewCaptureCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handlePermissionsAndAction(CAPTURE_VIDEO);
            }
        });
        addVideoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVideoUri == null) {
                    showPermissionAlert();
                } else {
                    handlePermissionsAndAction(JOIN);
                }
            }
        });
        trimVideoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVideoUri == null) {
                    showPermissionAlert();
                } else {
                    handlePermissionsAndAction(TRIM);
                }
            }
        });

        galleryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePermissionsAndAction(GALLERY);
            }
        });

        cropVideoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVideoUri == null) {
                    showPermissionAlert();
                } else {
                    handlePermissionsAndAction(CROP);
                }
            }
        });

        addAudioCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVideoUri == null) {
                    showPermissionAlert();
                } else {
                    handlePermissionsAndAction(BG_MUSIC);
                }
            }
        });

        speedCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVideoUri == null) {
                    showPermissionAlert();
                } else {
                    handlePermissionsAndAction(SPEED);
                }
            }
        });

        stickersCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVideoUri == null) {
                    showPermissionAlert();
                } else {
                    handlePermissionsAndAction(STICKERS);
                }
            }
        });

        convertCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedVideoUri == null) {
                    showPermissionAlert();
                } else {
                    handlePermissionsAndAction(CONVERSION);
                }
            }
        });
    }


    /**
     * Opens a single-choice list with nothing preselected (index -1). The chosen position starts
     * the matching join screen with the current uri, and it checks selectedVideoUri again in case
     * it has become null.
     */
    private void showJoinDialog() {
        new MaterialDialog.Builder(this)
                .title("Select").items(joinOptions)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                        if (position == 0) {

                            if (selectedVideoUri == null) {
                                showPermissionAlert();
                            } else {
                                Intent intent = new Intent(VideoPickerActivity.this, SideBySideActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("uri", selectedVideoUri.toString());
                                startActivity(intent);
                            }
                        }
                        if (position == 1) {
                            if (selectedVideoUri == null) {
                                showPermissionAlert();
                            } else {
                                Intent intent = new Intent(VideoPickerActivity.this, MergeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("uri", selectedVideoUri.toString());
                                startActivity(intent);
                            }
                        }
                        return true;
                    }
                }).positiveText("Choose")
                .widgetColor(getApplicationContext().getResources().getColor(R.color.colorPrimary))
                .backgroundColor(getApplicationContext().getResources().getColor(R.color.progressscreen))
                .show();


    }


    /**
     * Builds a centered short toast from the alert_lay layout. The click listeners show it when an
     * action needs a video and none has been chosen.
     */
    private void showPermissionAlert() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.alert_lay,
                findViewById(R.id.alert_root));
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    private void clearDecorBackground() {
        View decor = this.getWindow().getDecorView();
        ViewGroup content = decor.findViewById(android.R.id.content);
        Drawable background = decor.getBackground();

    }


    /**
     * Feeds selectedVideoUri to the current exoPlayer as a progressive source, attaches it to the
     * view and prepares it paused. Any exception is only printed, which leaves the view without a
     * prepared source.
     */
    private void preparePlayer() {

        try {
            // "VEditor" is the application name passed to build the user agent for the data source
            // factory.
            String userAgent = Util.getUserAgent(this, "VEditor");
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);

            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(selectedVideoUri));
            simpleExoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(mediaSource);
            exoPlayer.setPlayWhenReady(false);
            linearLayoutCardViewItems.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the uri as a string under key "video" in the private "path" preferences (mode 0).
     * getSavedVideoPath reads it back after a restart. A null selectedVideoUri would throw here.
     */
    public void saveVideoPath() {
        SharedPreferences sp = getSharedPreferences("path", 0);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("video", selectedVideoUri.toString()).apply();
    }

    /**
     * Reverses saveVideoPath. The missing-key default maps to null, so callers only need a null
     * check before using the uri.
     */
    public Uri getSavedVideoPath() {
        SharedPreferences sp = getSharedPreferences("path", 0);
        String uri = sp.getString("video", "");
        if (uri.equals("")) {
            return null;
        }
        return Uri.parse(uri);
    }

    /**
     * Asks for confirmation, and the dialog cannot be dismissed by tapping outside it. "Yes"
     * releases the player before finishing, so no player outlives the screen, and "No" just closes
     * the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VideoPickerActivity.this);
        alertDialogBuilder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        exoPlayer.release();
                        finish();
                        VideoPickerActivity.super.onBackPressed();
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Turns a content uri into a file path by querying the MediaStore DATA column and reading the
     * first row. The finally block closes the cursor even when reading throws. onActivityResult
     * uses the result only for its extension, and the crop action passes it to CropActivityNew as
     * the source path.
     */
    public static String getPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Requests any missing permissions for the action, or runs the action when all are granted.
    private void handlePermissionsAndAction(int requestCode) {
        // All three permissions are checked on every call, whatever the action, so a missing
        // camera permission also blocks the storage-only actions below.
        int permissionWriteExternalStorage = ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int permissionReadExternalStorage = ActivityCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        int permissionCamera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
        }
        if (permissionReadExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
        }
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        String[] permissions = null;
        // The array stays null when nothing is missing, which sends control to the branch that
        // runs the action.
        if (!listPermissionsNeeded.isEmpty()) {
            permissions = new String[listPermissionsNeeded.size()];
            permissions = listPermissionsNeeded.toArray(permissions);
        }
        if (permissions != null && permissions.length > 0) {

            // Each editor action requests permissions under its own code, so
            // onRequestPermissionsResult can continue that same action. Code 0 maps to 100.
            if (requestCode == 0) {
                ActivityCompat.requestPermissions(this, permissions, 100);
            } else if (requestCode == TRIM) {
                ActivityCompat.requestPermissions(this, permissions, TRIM);
            } else if (requestCode == BG_MUSIC) {
                ActivityCompat.requestPermissions(this, permissions, BG_MUSIC);
            } else if (requestCode == CROP) {
                ActivityCompat.requestPermissions(this, permissions, CROP);
            }
            else if (requestCode == JOIN) {
                ActivityCompat.requestPermissions(this, permissions, JOIN);
            }
            else if (requestCode == SPEED) {
                ActivityCompat.requestPermissions(this, permissions, SPEED);
            }
            else if (requestCode == STICKERS) {
                ActivityCompat.requestPermissions(this, permissions, STICKERS);
            }
            else if (requestCode == CONVERSION) {
                ActivityCompat.requestPermissions(this, permissions, CONVERSION);
            }
            else if (requestCode == GALLERY) {
                ActivityCompat.requestPermissions(this, permissions, GALLERY);
            } else if (requestCode == PICK_VIDEO) {
                // Picking only needs storage access. If just the camera permission is missing, the
                // gallery opens anyway. Otherwise the call falls back to code 0, which requests
                // permissions under 100, so it cannot recurse again.
                if (permissionWriteExternalStorage == PackageManager.PERMISSION_GRANTED && permissionReadExternalStorage == PackageManager.PERMISSION_GRANTED) {
                    openVideoGallery();
                } else {
                    handlePermissionsAndAction(0);
                }
            }
            else if (requestCode == CAPTURE_VIDEO) {
                // Capturing only needs the camera permission. It falls back to code 0 the same way
                // picking does.
                if (permissionCamera == PackageManager.PERMISSION_GRANTED) {
                    captureVideo();
                }
                else {
                    handlePermissionsAndAction(0);
                }
            }

        } else {

            // All three permissions are granted, so the action runs now. Each editor screen gets
            // the uri as a string extra.
            if (requestCode == TRIM) {
                exoPlayer.release();
                Intent intent = new Intent(this, TrimActivity.class);
                intent.putExtra("uri", selectedVideoUri.toString());
                startActivity(intent);
            } else if (requestCode == BG_MUSIC) {
                exoPlayer.release();
                Intent intent = new Intent(this, BgMusicActivity.class);
                intent.putExtra("uri", selectedVideoUri.toString());
                intent.putExtra("fromHomeScreen", true);
                startActivity(intent);
            } else if (requestCode == CROP) {
                exoPlayer.release();
                // The cropped output goes into a "VEditor" folder at the root of external storage,
                // which is created if it is missing. The name uses seconds, not milliseconds:
                // 12345678 ms gives 12345 and "croppedvid12345.mp4".
                File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/VEditor");
                if (!mediaStorageDir.exists())
                    mediaStorageDir.mkdir();
                Long tsLong = System.currentTimeMillis() / 1000;
                String ts = tsLong.toString();
                File croppedFile = new File(mediaStorageDir, "croppedvid" + ts + ".mp4");
                // The crop result comes back under 3400. onActivityResult only acts on 1400 and
                // 700, so that result changes no state here.
                startActivityForResult(CropActivityNew.createIntent(VideoPickerActivity.this, getPathFromUri(getApplicationContext(), selectedVideoUri), croppedFile.getAbsolutePath()), 3400);
            }
            else if (requestCode == JOIN) {
                // No player release here, because the join dialog keeps the user on this screen
                // until an option is chosen.
                showJoinDialog();
            }
            else if (requestCode == SPEED) {
                exoPlayer.release();
                Intent intent = new Intent(this, SpeedActivity.class);
                intent.putExtra("uri", selectedVideoUri.toString());
                startActivity(intent);
            }
            else if (requestCode == STICKERS) {
                // Unlike the other editor actions, this one does not make the exoPlayer.release() call
                // before leaving.
                Intent intent = new Intent(this, StickersActivity.class);
                intent.putExtra("uri", selectedVideoUri.toString());
                startActivity(intent);
            }
            else if (requestCode == CONVERSION) {
                exoPlayer.release();
                Intent intent = new Intent(this, ConversionActivity.class);
                intent.putExtra("uri", selectedVideoUri.toString());
                startActivity(intent);
            }
            else if (requestCode == GALLERY) {
                // The gallery screen needs no video, so no uri is passed.
                exoPlayer.release();
                Intent intent = new Intent(this, GalleryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (requestCode == PICK_VIDEO) {
                openVideoGallery();
            }
            else if (requestCode == CAPTURE_VIDEO) {
                captureVideo();
            }
        }
    }

    /**
     * Asks for MP4 videos from the external video collection under request code 1400. When no app
     * can handle ACTION_PICK, it shows a toast and falls back to ACTION_GET_CONTENT for
     * "video/mp4" under the same code, so onActivityResult handles both paths alike.
     */
    private void openVideoGallery() {
        String[] mimeTypes =
                {"video/mp4"};
        try {
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            i.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            startActivityForResult(i, 1400);
        } catch (ActivityNotFoundException a) {
            a.printStackTrace();
            Toast.makeText(getApplicationContext(), "Default gallery is not found", Toast.LENGTH_LONG).show();
            Intent getIntent = new Intent();
            getIntent.setType("video/mp4");

            getIntent.setAction(Intent.ACTION_GET_CONTENT);

            startActivityForResult(getIntent, 1400);
        }
    }

    /**
     * Starts the system video recorder under code 700. onActivityResult treats its result like a
     * gallery pick.
     */
    private void captureVideo(){
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(takeVideoIntent, 700);
    }

    /**
     * Mirrors the all-granted branch of handlePermissionsAndAction, one case per action code. Only
     * the first entry of grantResults decides the outcome. Code 800 only reports the result with a
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Requests made for codes 0, PICK_VIDEO and CAPTURE_VIDEO go out under code 100, which
        // matches none of these cases.
        if (requestCode == 800) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permissions granted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Permissions denied", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == TRIM) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exoPlayer.release();
                Intent intent = new Intent(this, TrimActivity.class);
                intent.putExtra("uri", selectedVideoUri.toString());
                startActivity(intent);
            } else {
                Toast.makeText(this, "Permissions denied", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == BG_MUSIC) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exoPlayer.release();
                Intent intent = new Intent(this, BgMusicActivity.class);
                intent.putExtra("uri", selectedVideoUri.toString());
                intent.putExtra("fromHomeScreen", true);
                startActivity(intent);
            } else {
                Toast.makeText(this, "Permissions denied", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == CROP) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exoPlayer.release();
                File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/VEditor");
                if (!mediaStorageDir.exists())
                    mediaStorageDir.mkdir();
                Long tsLong = System.currentTimeMillis() / 1000;
                String ts = tsLong.toString();
                File croppedFile = new File(mediaStorageDir, "croppedvid" + ts + ".mp4");
                // Same output naming and 3400 request code as the all-granted crop branch in
                // handlePermissionsAndAction.
                startActivityForResult(CropActivityNew.createIntent(VideoPickerActivity.this, getPathFromUri(getApplicationContext(), selectedVideoUri), croppedFile.getAbsolutePath()), 3400);
            }
            else {
                Toast.makeText(this, "Permissions denied", Toast.LENGTH_LONG).show();
            }
        }
        else if (requestCode == JOIN) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permissions granted", Toast.LENGTH_LONG).show();
                showJoinDialog();
            }
            else {
                Toast.makeText(this, "Permissions denied", Toast.LENGTH_LONG).show();
            }
        }
        else if (requestCode == SPEED) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exoPlayer.release();
                Intent intent = new Intent(this, SpeedActivity.class);
                intent.putExtra("uri", selectedVideoUri.toString());
                startActivity(intent);
            }
            else {
                Toast.makeText(this, "Permissions denied", Toast.LENGTH_LONG).show();
            }
        }
        else if (requestCode == STICKERS) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, StickersActivity.class);
                intent.putExtra("uri", selectedVideoUri.toString());
                startActivity(intent);
            }
            else {
                Toast.makeText(this, "Permissions denied", Toast.LENGTH_LONG).show();
            }
        }
        else if (requestCode == CONVERSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exoPlayer.release();
                Intent intent = new Intent(this, ConversionActivity.class);
                intent.putExtra("uri", selectedVideoUri.toString());
                startActivity(intent);
            }
            else {
                Toast.makeText(this, "Permissions denied", Toast.LENGTH_LONG).show();
            }
        }
        else if (requestCode == GALLERY) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exoPlayer.release();
                Intent intent = new Intent(this, GalleryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else {
                Toast.makeText(this, "Permissions denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles results from picking (1400) and capturing (700). Anything other than RESULT_OK, or a
     * null intent, leaves the state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {

                // The extension check runs before the request code check, so a non-MP4 result from
                // any request shows the unsupported-format toast.
                String path = getPathFromUri(this, data.getData());
                String extension = FilenameUtils.getExtension(path);
                // String.equals is case-sensitive, so only the exact lowercase "mp4" passes. A uri
                // with no file path has no extension and is refused too.
                if ("mp4".equals(extension)) {
                    if (requestCode == 1400 || requestCode == 700) {
                        // Pauses the current preview before the new video replaces it.
                        if (exoPlayer.getPlayWhenReady()) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                        progressBar.setVisibility(View.VISIBLE);
                        // Must be set before returning, so that the onResume that follows keeps
                        // the player prepared below instead of rebuilding it.
                        mediaPicked = true;
                        selectedVideoUri = data.getData();
                        viewPager.setVisibility(View.GONE);
                        simpleExoPlayerView.setVisibility(View.VISIBLE);
                        // The uri is saved so that the next launch's circle thumbnail can find it.
                        saveVideoPath();

                        Bitmap bitmap = VideoThumbnails.getThumbnail(VideoPickerActivity.this, selectedVideoUri);
                        final ThumbnailCache thumbnailCache = ThumbnailCache.getInstance();

                        if (bitmap != null) {
                            // When no thumbnail bitmap is found, the background is not blurred,
                            // but the player is still prepared below.
                            Blurry.with(VideoPickerActivity.this).radius(90)
                                    .from(bitmap).into(imageViewBlurredImg);
                            // The blurred bitmap is read back from the view and cached, so a later
                            // "savedraft" launch can show it without blurring again.
                            BitmapDrawable blurred = (BitmapDrawable) imageViewBlurredImg.getDrawable();
                            Bitmap blurredBitmap = blurred.getBitmap();
                            thumbnailCache.setBitmap(blurredBitmap);
                        }
                        progressBar.setVisibility(View.GONE);
                        preparePlayer();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),"File format is not supported",Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Only pauses playback. The player stays prepared, so the video is still loaded when the
     * screen comes back.
     */
    @Override
    protected void onPause() {
        if (exoPlayer != null)  {
            exoPlayer.setPlayWhenReady(false);
        }
        super.onPause();
    }

    /**
     * When returning from an editor screen, which has usually released the player, a fresh player
     * is built and prepared with the same video. Right after a pick, the flag is cleared instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (selectedVideoUri != null  && !mediaPicked) {
            // The player it replaces is released first; the editor actions may have done so already.
            exoPlayer.release();
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            exoPlayer = new SimpleExoPlayer.Builder(this).setBandwidthMeter(bandwidthMeter).setTrackSelector(new DefaultTrackSelector(trackSelectionFactory)).build();
            extractorsFactory = new DefaultExtractorsFactory();
            preparePlayer();
        }
        else {
            mediaPicked = false;
        }
    }

    /**
     * Returns a thumbnail of the saved video scaled to exactly 400 by 400 with filtering off, so
     * the aspect ratio is not kept: a 1920 by 1080 frame gets squeezed into a square. It returns
     * null when no uri is saved or no thumbnail could be made.
     */
    public Bitmap getScaledVideoThumbnail() {
        Uri uri = getSavedVideoPath();
        if (uri != null) {
            Bitmap videoThumbnail = VideoThumbnails.getThumbnail(this, uri);
            if (videoThumbnail != null) {
                return Bitmap.createScaledBitmap(videoThumbnail, 400, 400, false);
            }
            else  {
                return null;
            }
        }
        else  {
            return  null;
        }
    }


}
