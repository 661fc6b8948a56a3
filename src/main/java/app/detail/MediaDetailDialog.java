/*
 * Shows a bottom sheet with the metadata of the MediaItem passed in the fragment arguments.
 * onCreateView inflates the layout and binds every row. onViewCreated then fills the rows: path,
 * modified date and size for all items, EXIF tags read through the content resolver for images,
 * and MediaMetadataRetriever values for videos. Location, video resolution and video duration
 * arrive later through Runnables posted to row views, and an address lookup runs in a GlobalScope
 * coroutine that posts its own result. Checked exceptions from the stream and descriptor calls are
 * caught once and rethrown unchecked.
 */
package app.detail;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenletix.photos.R;

import exif.ExifReader;
import format.TimeFormatter;
import media.MediaTypes;
import app.items.MediaItem;
import ads.utils.ExifUtils;

import java.io.InputStream;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class MediaDetailDialog extends BottomSheetDialogFragment {
  public AppCompatTextView name;
  public AppCompatTextView time;
  public AppCompatTextView dateModify;
  public AppCompatTextView location;
  public AppCompatTextView resolution;
  public AppCompatTextView duration;
  public AppCompatTextView size;
  public AppCompatTextView path;
  public AppCompatTextView device;
  public AppCompatTextView focalLength;
  public AppCompatTextView aperture;
  public AppCompatTextView iso;
  public AppCompatTextView artist;
  public AppCompatTextView exposureTime;
  public LinearLayout deviceLayout;
  /**
   * Public because GeocodeLocation reads it from its background thread to post the address text.
   */
  public LinearLayout locationLayout;
  public LinearLayout focalLengthLayout;
  public LinearLayout apertureLayout;
  public LinearLayout durationLayout;
  public LinearLayout isoLayout;
  public LinearLayout timeLayout;
  public LinearLayout exposureLayout;
  public LinearLayout artistLayout;
  public LinearLayout pathLayout;
  /** The posted updaters' names for the location, resolution and duration texts. */
  public AppCompatTextView locationView;
  public AppCompatTextView resolutionView;
  public AppCompatTextView durationView;

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // The sheet opens fully expanded.
    BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
    dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    return dialog;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    try {
      Bundle args = getArguments();
      if (args != null) {
        // With no arguments or no item under this key, nothing is filled and every row keeps its
        // layout defaults.
        MediaItem mediaItem = (MediaItem) args.getParcelable("media_item");
        if (mediaItem != null) {
          name.setText(mediaItem.displayName);
          String path = mediaItem.dataPath;
          if (path != null) {
            this.path.setText(path);
            pathLayout.setVisibility(View.VISIBLE);
          } else {
            pathLayout.setVisibility(View.GONE);
          }

          dateModify.setText(TimeFormatter.formatDate(mediaItem.dateModified));
          if (MediaTypes.isImage(mediaItem)) {
            InputStream inputStream;
            Context context = getActivity();
            ContentResolver contentResolver;
            // A detached fragment or missing resolver gives no stream, so no EXIF is read and
            // every EXIF row keeps its previous state.
            if (context != null && (contentResolver = context.getContentResolver()) != null) {
              inputStream = contentResolver.openInputStream(mediaItem.getUri());
            } else {
              inputStream = null;
            }
            ExifReader exif = null;
            if (inputStream != null) {
              exif = new ExifReader(inputStream);
            }
            StringBuilder resolutionSb = new StringBuilder();
            // The item's own dimensions win. Only when either is 0 are the EXIF width and length
            // used. With neither, the resolution text is left unchanged.
            if (mediaItem.width != 0 && mediaItem.height != 0) {
              resolutionSb.append(mediaItem.width).append(" x ").append(mediaItem.height);
              resolution.setText(resolutionSb.toString());
            } else if (exif != null) {
              resolutionSb.append(exif.getAttribute("ImageWidth")).append(" x ").append(exif.getAttribute("ImageLength"));
              resolution.setText(resolutionSb.toString());
            }
            // Images never show a duration row.
            durationLayout.setVisibility(View.GONE);

            if (exif != null) {
              String make = exif.getAttribute("Make");
              String model = exif.getAttribute("Model");

              FragmentActivity activity = getActivity();
              // Time is only updated while getActivity() is non-null. Otherwise the time row keeps its
              // previous visibility.
              if (activity != null) {
                String dateTime = exif.getAttribute("DateTime");
                if (dateTime != null && !TextUtils.isEmpty(dateTime)) {
                  timeLayout.setVisibility(View.VISIBLE);
                  time.setText(ExifUtils.formatExifDateTime(activity, dateTime));
                } else {
                  // Fall back to the media store's date taken
                  Long dt = mediaItem.dateTaken;
                  if (dt != null && dt.longValue() != 0L) {
                    timeLayout.setVisibility(View.VISIBLE);
                    Long dateTakenTime = mediaItem.dateTaken;
                    time.setText(TimeFormatter.formatDate(dateTakenTime.longValue()));
                  } else {
                    timeLayout.setVisibility(View.GONE);
                  }
                }
              }

              // With neither tag, the row is hidden but still gets placeholder text. With only a
              // make, the text keeps a trailing space. With both, it reads "make model".
              if (make == null && model == null) {
                deviceLayout.setVisibility(View.GONE);
                device.setText(getString(R.string.unknown_device));
              } else {
                StringBuilder deviceSb = new StringBuilder();
                if (make != null) {
                  deviceSb.append(make);
                  deviceSb.append(" ");
                }
                if (model != null) {
                  deviceSb.append(model);
                }
                deviceLayout.setVisibility(View.VISIBLE);
                device.setText(deviceSb.toString());
              }

              // A focal length of 0.0 counts as absent. Otherwise, for example, 4.2 becomes
              // "4.2mm".
              if (exif.getFocalLength() != 0.0) {
                String focalLengthText = new StringBuilder().append(exif.getFocalLength()).append("mm").toString();
                focalLengthLayout.setVisibility(View.VISIBLE);
                focalLength.setText(focalLengthText);
              } else {
                focalLengthLayout.setVisibility(View.GONE);
                focalLength.setText(getString(R.string.unknown));
              }

              String fNumber = exif.getAttribute("FNumber");
              if (fNumber != null) {
                // The raw tag string is shown after "f/", so "2.8" gives "f/2.8".
                String apertureText = new StringBuilder().append("f/").append(fNumber).toString();
                apertureLayout.setVisibility(View.VISIBLE);
                aperture.setText(apertureText);
              } else {
                apertureLayout.setVisibility(View.GONE);
                aperture.setText(getString(R.string.unknown));
              }

              // PhotographicSensitivity is the EXIF tag that holds the ISO speed.
              String isoStr = exif.getAttribute("PhotographicSensitivity");
              if (isoStr != null) {
                iso.setText(isoStr);
                isoLayout.setVisibility(View.VISIBLE);
              } else {
                isoLayout.setVisibility(View.GONE);
              }

              String latStr = exif.getAttribute("GPSLatitude");
              String lonStr = exif.getAttribute("GPSLongitude");
              if (latStr != null && lonStr != null) {
                locationLayout.setVisibility(View.VISIBLE);
                // The flag is true only when the ref tag equals "N" exactly; the comparison is
                // case-sensitive, and a null or any other value gives false. The longitude below
                // does the same with "E".
                double latitude = Double.parseDouble(ExifUtils.convertCoordinate(latStr,
                        StringsKt.equals(exif.getAttribute("GPSLatitudeRef"), "N", false)));
                double longitude = Double.parseDouble(ExifUtils.convertCoordinate(lonStr,
                        StringsKt.equals(exif.getAttribute("GPSLongitudeRef"), "E", false)));
                // Runs later on the UI thread with the parsed coordinates.
                locationLayout.post(new LocationUpdater(latitude, longitude, this));
                FragmentActivity parent = getActivity();
                if (parent != null) {
                  // Reverse-geocode the coordinates in a background coroutine
                  // The geocoder result is posted back to locationLayout, so the address text
                  // replaces whatever LocationUpdater wrote.
                  GeocodeLocation geocodeLocation = new GeocodeLocation(parent, latitude, longitude, this, null);
                  // GlobalScope ties the lookup to no lifecycle, so it keeps running after the
                  // dialog closes and still posts to locationLayout.
                  BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, geocodeLocation);
                }
              } else {
                locationLayout.setVisibility(View.GONE);
              }

              String exposureStr = exif.getAttribute("ExposureTime");
              if (exposureStr != null) {
                exposureLayout.setVisibility(View.VISIBLE);
                // The tag holds seconds, and the reciprocal is shown. For example, "0.004" gives 1
                // / 0.004 = 250, which Math.round turns into the "1/250 (s)" text.
                exposureTime.setText("1/" + Math.round(1 / Float.parseFloat(exposureStr)) + " (s)");
              } else {
                exposureLayout.setVisibility(View.GONE);
              }

              String artistStr = exif.getAttribute("Artist");
              if (artistStr != null) {
                artistLayout.setVisibility(View.VISIBLE);
                artist.setText(artistStr);
              } else {
                artistLayout.setVisibility(View.GONE);
              }

              if (inputStream != null) {
                // The stream is only non-null together with exif, and it is closed once every tag
                // has been read.
                inputStream.close();
              }
            }
          }

          // Runs after the image branch, so for a video every image-only row is forced hidden
          // whatever its earlier state.
          if (MediaTypes.isVideo(mediaItem)) {
            timeLayout.setVisibility(View.GONE);
            deviceLayout.setVisibility(View.GONE);
            focalLengthLayout.setVisibility(View.GONE);
            apertureLayout.setVisibility(View.GONE);
            isoLayout.setVisibility(View.GONE);
            exposureLayout.setVisibility(View.GONE);
            artistLayout.setVisibility(View.GONE);
            durationLayout.setVisibility(View.VISIBLE);
            // The stored duration is shown at once, and a null duration clears the text. The
            // retriever values posted below can replace it later.
            duration.setText(
              mediaItem.duration != null ? TimeFormatter.formatDuration(mediaItem.duration.longValue()) : null
            );
            if (getActivity() != null) {
              Context context = getActivity();
              if (context != null) {
                ContentResolver resolver = context.getContentResolver();
                if (resolver != null) {
                  // The descriptor is opened read-only. Width, height and duration come back as
                  // strings, or null when the file lacks them.
                  ParcelFileDescriptor descriptor = resolver.openFileDescriptor(mediaItem.getUri(), "r");
                  if (descriptor != null) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(descriptor.getFileDescriptor());
                    String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // Both native resources are freed before posting, so only the extracted
                    // strings reach the UI-thread updater.
                    descriptor.close();
                    retriever.release();
                    durationLayout.post(new ResolutionDurationUpdater(widthStr, heightStr, this, durationStr));
                  }
                }
              }
            }
          }

          StringBuilder sizeBuilder = new StringBuilder();
          // Bytes become whole kilobytes by integer division. For example, 500000 bytes gives 488
          // and "488k", and anything under 1024 bytes shows "0k".
          long ks = mediaItem.size / 1024L;
          if (ks < 1024L) {
            sizeBuilder.append(ks).append("k");
          } else {
            // Whole megabytes plus the leftover kilobytes as hundredths. For example, ks = 1536
            // gives 1 + Math.round(512 / 1024 * 100 = 50) / 100, which is "1.5m".
            sizeBuilder.append((float) (ks / 1024L) + Math.round(ks % 1024L / 1024.0F * 100) / 100.0F).append("m");
          }
          size.setText(sizeBuilder.toString());
        }
      }
    } catch (Throwable throwable) {
      // Any throwable, including a checked one from openInputStream, openFileDescriptor or close,
      // leaves unchanged. The throw keyword only satisfies the compiler, since rethrow never
      // returns.
      throw rethrow(throwable);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Every field bound below is dereferenced in onViewCreated, so this must run before it.
    View view = View.inflate(getContext(), R.layout.dialog_media_detail, container);

    name = view.findViewById(R.id.name);
    time = view.findViewById(R.id.time);
    dateModify = view.findViewById(R.id.date_modify);
    location = view.findViewById(R.id.location);
    resolution = view.findViewById(R.id.resolution);
    duration = view.findViewById(R.id.duration);
    size = view.findViewById(R.id.size);
    path = view.findViewById(R.id.path);
    pathLayout = view.findViewById(R.id.path_layout);

    device = view.findViewById(R.id.device);
    focalLength = view.findViewById(R.id.focal_length);
    aperture = view.findViewById(R.id.aperture);
    iso = view.findViewById(R.id.iso);
    artist = view.findViewById(R.id.artist);
    exposureTime = view.findViewById(R.id.exposure_time);

    deviceLayout = view.findViewById(R.id.device_layout);
    locationLayout = view.findViewById(R.id.location_layout);
    focalLengthLayout = view.findViewById(R.id.focal_length_layout);
    apertureLayout = view.findViewById(R.id.aperture_layout);
    durationLayout = view.findViewById(R.id.duration_layout);
    isoLayout = view.findViewById(R.id.iso_layout);
    timeLayout = view.findViewById(R.id.time_layout);
    exposureLayout = view.findViewById(R.id.exposure_layout);
    artistLayout = view.findViewById(R.id.artist_layout);
    LinearLayout dateLayout = view.findViewById(R.id.date_modify_layout);
    // These name the same view objects as location, resolution and duration, so writing to either
    // name changes the same row.
    locationView = location;
    resolutionView = resolution;
    durationView = duration;

    return view;
  }

  // Rethrows checked exceptions from the IO calls without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased and unchecked, so the original throwable is thrown as-is. The call
    // site infers T as RuntimeException, so no throws clause is needed.
    throw (T) thrown;
  }
}
