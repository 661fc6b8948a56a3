package mediation.ads;

import ads.client.y1_2;

/**
 * Anything that can hand out its y1_2 through getVideoController.
 */
public interface VideoControllerProvider {
  y1_2 getVideoController();
}
