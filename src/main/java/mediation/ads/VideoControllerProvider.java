package mediation.ads;

import ads.client.VideoController;

/**
 * Anything that can hand out its VideoController through getVideoController.
 */
public interface VideoControllerProvider {
  VideoController getVideoController();
}
