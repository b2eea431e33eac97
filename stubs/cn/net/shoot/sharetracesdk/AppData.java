// Stand-in for the ShareTrace SDK's install data (SDK not served): the parameters the share link
// carried, as one string.
package cn.net.shoot.sharetracesdk;

public class AppData {
    public String paramsData;
}
