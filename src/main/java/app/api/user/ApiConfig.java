/*
 * Holds one public, mutable static base address string for API requests.
 */
package app.api.user;

/**
 * 配置管理类
 */
public class ApiConfig {
    public static String baseUrl = "http://api.example";

}
