// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// manager message.
package app.impl;

public class Message {
}
