/*
 * One recommended entry, whose public fields fastjson fills from matching JSON keys.
 */
package app.recommend.model;

public class RecommendItem {
    public String name;
    public String url;
    public String icon;
}
