// Stand-in for the video-recording library's track encoder base. (skeleton: completed by the camera issue)
package encoder;

public abstract class MediaEncoder {
}
