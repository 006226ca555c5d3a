package com.taltazo.permission.samsung;

/**
 * note: SamsungDeviceInfo.java
 * description: 삼성디바이스의 각 정보 전달을 위(단말명, os 버전, 시스템 쓰여진 모델명 등)
 */
public class SamsungDeviceInfo {
    /**
     * Raw Build.MODEL; the guide choice matches it by substring, e.g. "G92", "N91", "C9000".
     */
    public String model;
    public String version;
    public String brand;
    /**
     * Major Android version parsed from version, or 0 when parsing fails.
     */
    public int versionNum;

    /**
     * toString() 재정의
     *
     * @return {@link String}: 클래스 정보 String 으로 return
     */
    @Override
    public String toString() {
        return "Samsung{" +
                "model='" + model + '\'' +
                ", version='" + version + '\'' +
                ", brand='" + brand + '\'' +
                ", versionNum=" + versionNum +
                '}';
    }
}
