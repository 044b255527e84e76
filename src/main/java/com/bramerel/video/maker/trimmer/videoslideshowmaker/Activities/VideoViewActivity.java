/*
 * Plays one video whose address arrives as the "uri" string extra of the launching intent.
 * onCreate binds the PlayerView, then setupPlayer builds the player and the extractor factory and
 * calls preparePlayback. preparePlayback wraps the URI in a progressive media source, attaches the
 * player to the view and starts playback. Pausing the activity stops playback, while back and
 * destruction release the player.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;

public class VideoViewActivity extends AppCompatActivity {
  /**
   * Null until setupPlayer runs with an intent, which is why each lifecycle method checks it
   * first.
   */
  SimpleExoPlayer player;
  
  ExtractorsFactory extractorsFactory;
  
  @BindView(R.id.videoviewActivity)
  PlayerView simpleExoPlayerView;
  
  Uri videoUri;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_view);
    // Binding comes first because preparePlayback hands the player to the bound view.
    ButterKnife.bind(this);
    setupPlayer();
  }
  
  /**
   * Needs player, extractorsFactory and videoUri to be set already. Any exception is printed and
   * swallowed, leaving the screen open with no playback.
   */
  private void preparePlayback() {
    try {
      String userAgent = Util.getUserAgent(this, "VEditor");
      DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
      // A progressive source reads the media as a single file through the data source factory,
      // using the extractors to parse its container.
      ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, this.extractorsFactory).createMediaSource(MediaItem.fromUri(this.videoUri));
      this.simpleExoPlayerView.setPlayer(this.player);
      this.player.prepare(mediaSource);
      this.player.setPlayWhenReady(true);
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  private void setupPlayer() {
    Intent intent = getIntent();
    if (intent != null) {
      // The intent must carry the "uri" extra, because this parse runs outside preparePlayback's
      // try block.
      this.videoUri = Uri.parse(intent.getStringExtra("uri"));
      DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
      this.player = new SimpleExoPlayer.Builder(this).setBandwidthMeter(bandwidthMeter).setTrackSelector(new DefaultTrackSelector(new AdaptiveTrackSelection.Factory())).build();
      this.extractorsFactory = new DefaultExtractorsFactory();
      preparePlayback();
    } 
  }
  
  @Override
  public void onBackPressed() {
    if (this.player != null) {
      this.player.setPlayWhenReady(false);
      this.player.release();
    } 
    super.onBackPressed();
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    // Only pauses; the player stays prepared until back or destroy releases it.
    if (this.player != null)
      this.player.setPlayWhenReady(false); 
  }
  
  @Override
  protected void onDestroy() {
    // Releases the player however the activity ends, a rotation included; back has already released it.
    if (this.player != null)
      this.player.release();
    super.onDestroy();
  }
}
