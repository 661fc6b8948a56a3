package mediation.ads;

/**
 * The mediation listener a custom-event forwarder keeps.
 */
public interface MediationListener {
}
