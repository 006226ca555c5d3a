package com.taltazo.permission;

/**
 * Holds int values under letter-and-digit names, all read-only after class initialisation. The
 * class is final and declares no constructor, so Java supplies a public no-argument one, although
 * every member is static.
 */
public final class ResourceIds {
    /**
     * Each field is a blank final, so the static block must assign it exactly once. Dropping or
     * repeating an assignment there is a compile error, not a runtime fault. Because the values
     * are set in a static block and not in the declarations, none of these fields is a
     * compile-time constant.
     */
    public static final int resourceIdA;
    public static final int resourceIdA0;
    public static final int resourceIdA1;
    public static final int resourceIdB;
    public static final int resourceIdB0;
    public static final int resourceIdB1;
    public static final int resourceIdC;
    public static final int resourceIdC0;
    public static final int resourceIdC1;
    public static final int resourceIdD;
    public static final int resourceIdD0;
    public static final int resourceIdD1;
    public static final int resourceIdE;
    public static final int resourceIdE0;
    public static final int resourceIdE1;
    public static final int resourceIdF;
    public static final int resourceIdF0;
    public static final int resourceIdF1;
    public static final int resourceIdG;
    public static final int resourceIdG0;
    public static final int resourceIdG1;
    public static final int resourceIdH;
    public static final int resourceIdH0;
    public static final int resourceIdH1;
    public static final int resourceIdI;
    public static final int resourceIdI0;
    public static final int resourceIdI1;
    public static final int resourceIdJ;
    public static final int resourceIdJ0;
    public static final int resourceIdJ1;
    public static final int resourceIdK;
    public static final int resourceIdK0;
    public static final int resourceIdK1;
    public static final int resourceIdL;
    public static final int resourceIdL0;
    public static final int resourceIdL1;
    public static final int resourceIdM;
    public static final int resourceIdM0;
    public static final int resourceIdM1;
    public static final int resourceIdN;
    public static final int resourceIdN0;
    public static final int resourceIdN1;
    public static final int resourceIdO;
    public static final int resourceIdO0;
    public static final int resourceIdO1;
    public static final int resourceIdP;
    public static final int resourceIdP0;
    public static final int resourceIdP1;
    public static final int resourceIdQ;
    public static final int resourceIdQ0;
    public static final int resourceIdQ1;
    public static final int resourceIdR;
    public static final int resourceIdR0;
    public static final int resourceIdR1;
    public static final int resourceIdS;
    public static final int resourceIdS0;
    public static final int resourceIdS1;
    public static final int resourceIdT;
    public static final int resourceIdT0;
    public static final int resourceIdT1;
    public static final int resourceIdU;
    public static final int resourceIdU0;
    public static final int resourceIdU1;
    public static final int resourceIdV;
    public static final int resourceIdV0;
    public static final int resourceIdV1;
    public static final int resourceIdW;
    public static final int resourceIdW0;
    public static final int resourceIdW1;
    public static final int resourceIdX;
    public static final int resourceIdX0;
    public static final int resourceIdX1;
    public static final int resourceIdY;
    public static final int resourceIdY0;
    public static final int resourceIdY1;
    public static final int resourceIdZ;
    public static final int resourceIdZ0;
    public static final int resourceIdZ1;
    /**
     * The lower-case groups from LowerA to LowerG carry a fourth field with suffix 2, while every
     * other group stops at suffix 1. Adding a field to any group needs both a declaration here and
     * a matching assignment below.
     */
    public static final int resourceIdLowerA;
    public static final int resourceIdLowerA0;
    public static final int resourceIdLowerA1;
    public static final int resourceIdLowerA2;
    public static final int resourceIdLowerB;
    public static final int resourceIdLowerB0;
    public static final int resourceIdLowerB1;
    public static final int resourceIdLowerB2;
    public static final int resourceIdLowerC;
    public static final int resourceIdLowerC0;
    public static final int resourceIdLowerC1;
    public static final int resourceIdLowerC2;
    public static final int resourceIdLowerD;
    public static final int resourceIdLowerD0;
    public static final int resourceIdLowerD1;
    public static final int resourceIdLowerD2;
    public static final int resourceIdLowerE;
    public static final int resourceIdLowerE0;
    public static final int resourceIdLowerE1;
    public static final int resourceIdLowerE2;
    public static final int resourceIdLowerF;
    public static final int resourceIdLowerF0;
    public static final int resourceIdLowerF1;
    public static final int resourceIdLowerF2;
    public static final int resourceIdLowerG;
    public static final int resourceIdLowerG0;
    public static final int resourceIdLowerG1;
    public static final int resourceIdLowerG2;
    /**
     * From LowerH onward each group again has only the plain name plus suffixes 0 and 1.
     */
    public static final int resourceIdLowerH;
    public static final int resourceIdLowerH0;
    public static final int resourceIdLowerH1;
    public static final int resourceIdLowerI;
    public static final int resourceIdLowerI0;
    public static final int resourceIdLowerI1;
    public static final int resourceIdLowerJ;
    public static final int resourceIdLowerJ0;
    public static final int resourceIdLowerJ1;
    public static final int resourceIdLowerK;
    public static final int resourceIdLowerK0;
    public static final int resourceIdLowerK1;
    public static final int resourceIdLowerL;
    public static final int resourceIdLowerL0;
    public static final int resourceIdLowerL1;
    public static final int resourceIdLowerM;
    public static final int resourceIdLowerM0;
    public static final int resourceIdLowerM1;
    public static final int resourceIdLowerN;
    public static final int resourceIdLowerN0;
    public static final int resourceIdLowerN1;
    public static final int resourceIdLowerO;
    public static final int resourceIdLowerO0;
    public static final int resourceIdLowerO1;
    public static final int resourceIdLowerP;
    public static final int resourceIdLowerP0;
    public static final int resourceIdLowerP1;
    public static final int resourceIdLowerQ;
    public static final int resourceIdLowerQ0;
    public static final int resourceIdLowerQ1;
    public static final int resourceIdLowerR;
    public static final int resourceIdLowerR0;
    public static final int resourceIdLowerR1;
    public static final int resourceIdLowerS;
    public static final int resourceIdLowerS0;
    public static final int resourceIdLowerS1;
    public static final int resourceIdLowerT;
    public static final int resourceIdLowerT0;
    public static final int resourceIdLowerT1;
    public static final int resourceIdLowerU;
    public static final int resourceIdLowerU0;
    public static final int resourceIdLowerU1;
    public static final int resourceIdLowerV;
    public static final int resourceIdLowerV0;
    public static final int resourceIdLowerV1;
    public static final int resourceIdLowerW;
    public static final int resourceIdLowerW0;
    public static final int resourceIdLowerW1;
    public static final int resourceIdLowerX;
    public static final int resourceIdLowerX0;
    public static final int resourceIdLowerX1;
    public static final int resourceIdLowerY;
    public static final int resourceIdLowerY0;
    public static final int resourceIdLowerY1;
    public static final int resourceIdLowerZ;
    public static final int resourceIdLowerZ0;
    public static final int resourceIdLowerZ1;
    
    static {
        // Fields assigned here are not constant expressions. Other classes read them at run time
        // instead of copying the numbers in when they compile, so changing a number here takes
        // effect without recompiling callers. The catch is that these names cannot be used as case
        // labels in a switch or as annotation arguments; code needing that must compare with
        // if/else. No assignment reads another field, so the order of the lines in this block does
        // not affect the result. Every literal is positive and below Integer.MAX_VALUE,
        // 2147483647, so each fits an int without an L suffix. A literal above that bound would
        // fail to compile.
        resourceIdA = 2131230974;
        resourceIdA0 = 2131231239;
        resourceIdA1 = 2131231399;
        resourceIdB = 2131230975;
        resourceIdB0 = 2131231240;
        resourceIdB1 = 2131231400;
        resourceIdC = 2131231037;
        resourceIdC0 = 2131231241;
        resourceIdC1 = 2131231411;
        resourceIdD = 2131231058;
        resourceIdD0 = 2131231242;
        resourceIdD1 = 2131231416;
        resourceIdE = 2131231059;
        resourceIdE0 = 2131231243;
        resourceIdE1 = 2131231468;
        resourceIdF = 2131231061;
        resourceIdF0 = 2131231244;
        resourceIdF1 = 2131231528;
        resourceIdG = 2131231062;
        resourceIdG0 = 2131231245;
        resourceIdG1 = 2131231530;
        resourceIdH = 2131231063;
        resourceIdH0 = 2131231246;
        resourceIdH1 = 2131231600;
        resourceIdI = 2131231064;
        resourceIdI0 = 2131231247;
        resourceIdI1 = 2131231601;
        resourceIdJ = 2131231065;
        resourceIdJ0 = 2131231248;
        resourceIdJ1 = 2131231605;
        resourceIdK = 2131231066;
        resourceIdK0 = 2131231250;
        resourceIdK1 = 2131231651;
        resourceIdL = 2131231068;
        resourceIdL0 = 2131231252;
        resourceIdL1 = 2131231654;
        resourceIdM = 2131231073;
        resourceIdM0 = 2131231255;
        resourceIdM1 = 2131231655;
        resourceIdN = 2131231080;
        resourceIdN0 = 2131231257;
        resourceIdN1 = 2131231656;
        resourceIdO = 2131231081;
        resourceIdO0 = 2131231291;
        resourceIdO1 = 2131231911;
        resourceIdP = 2131231085;
        resourceIdP0 = 2131231297;
        resourceIdP1 = 2131231916;
        resourceIdQ = 2131231094;
        resourceIdQ0 = 2131231301;
        resourceIdQ1 = 2131231923;
        resourceIdR = 2131231095;
        resourceIdR0 = 2131231302;
        resourceIdR1 = 2131231939;
        resourceIdS = 2131231096;
        resourceIdS0 = 2131231310;
        resourceIdS1 = 2131231952;
        resourceIdT = 2131231098;
        resourceIdT0 = 2131231339;
        resourceIdT1 = 2131231959;
        resourceIdU = 2131231100;
        resourceIdU0 = 2131231352;
        resourceIdU1 = 2131231986;
        resourceIdV = 2131231118;
        resourceIdV0 = 2131231353;
        resourceIdV1 = 2131231988;
        resourceIdW = 2131231119;
        resourceIdW0 = 2131231354;
        resourceIdW1 = 2131231992;
        resourceIdX = 2131231122;
        resourceIdX0 = 2131231355;
        resourceIdX1 = 2131231998;
        resourceIdY = 2131231123;
        resourceIdY0 = 2131231371;
        resourceIdY1 = 2131232007;
        resourceIdZ = 2131231143;
        resourceIdZ0 = 2131231372;
        resourceIdZ1 = 2131232027;
        // The lower-case groups follow the same one-assignment-per-field rule as the upper-case
        // groups above. The numbers are copied as given and are not derived from one another, so
        // editing one does not require editing its neighbours.
        resourceIdLowerA = 2131230800;
        resourceIdLowerA0 = 2131231145;
        resourceIdLowerA1 = 2131231373;
        resourceIdLowerA2 = 2131232034;
        resourceIdLowerB = 2131230801;
        resourceIdLowerB0 = 2131231150;
        resourceIdLowerB1 = 2131231374;
        resourceIdLowerB2 = 2131232035;
        resourceIdLowerC = 2131230802;
        resourceIdLowerC0 = 2131231152;
        resourceIdLowerC1 = 2131231375;
        resourceIdLowerC2 = 2131232036;
        resourceIdLowerD = 2131230805;
        resourceIdLowerD0 = 2131231153;
        resourceIdLowerD1 = 2131231376;
        resourceIdLowerD2 = 2131232037;
        resourceIdLowerE = 2131230806;
        resourceIdLowerE0 = 2131231154;
        resourceIdLowerE1 = 2131231377;
        resourceIdLowerE2 = 2131232073;
        resourceIdLowerF = 2131230828;
        resourceIdLowerF0 = 2131231161;
        resourceIdLowerF1 = 2131231378;
        resourceIdLowerF2 = 2131232074;
        resourceIdLowerG = 2131230831;
        resourceIdLowerG0 = 2131231162;
        resourceIdLowerG1 = 2131231379;
        resourceIdLowerG2 = 2131232094;
        resourceIdLowerH = 2131230832;
        resourceIdLowerH0 = 2131231215;
        resourceIdLowerH1 = 2131231380;
        resourceIdLowerI = 2131230840;
        resourceIdLowerI0 = 2131231216;
        resourceIdLowerI1 = 2131231381;
        resourceIdLowerJ = 2131230841;
        resourceIdLowerJ0 = 2131231219;
        resourceIdLowerJ1 = 2131231382;
        resourceIdLowerK = 2131230847;
        resourceIdLowerK0 = 2131231220;
        resourceIdLowerK1 = 2131231383;
        resourceIdLowerL = 2131230861;
        resourceIdLowerL0 = 2131231223;
        resourceIdLowerL1 = 2131231384;
        resourceIdLowerM = 2131230870;
        resourceIdLowerM0 = 2131231224;
        resourceIdLowerM1 = 2131231385;
        resourceIdLowerN = 2131230874;
        resourceIdLowerN0 = 2131231225;
        resourceIdLowerN1 = 2131231386;
        resourceIdLowerO = 2131230878;
        resourceIdLowerO0 = 2131231226;
        resourceIdLowerO1 = 2131231387;
        resourceIdLowerP = 2131230887;
        resourceIdLowerP0 = 2131231227;
        resourceIdLowerP1 = 2131231388;
        resourceIdLowerQ = 2131230892;
        resourceIdLowerQ0 = 2131231228;
        resourceIdLowerQ1 = 2131231389;
        resourceIdLowerR = 2131230894;
        resourceIdLowerR0 = 2131231229;
        resourceIdLowerR1 = 2131231390;
        resourceIdLowerS = 2131230895;
        resourceIdLowerS0 = 2131231231;
        resourceIdLowerS1 = 2131231391;
        resourceIdLowerT = 2131230896;
        resourceIdLowerT0 = 2131231232;
        resourceIdLowerT1 = 2131231392;
        resourceIdLowerU = 2131230899;
        resourceIdLowerU0 = 2131231233;
        resourceIdLowerU1 = 2131231393;
        resourceIdLowerV = 2131230905;
        resourceIdLowerV0 = 2131231234;
        resourceIdLowerV1 = 2131231394;
        resourceIdLowerW = 2131230932;
        resourceIdLowerW0 = 2131231235;
        resourceIdLowerW1 = 2131231395;
        resourceIdLowerX = 2131230934;
        resourceIdLowerX0 = 2131231236;
        resourceIdLowerX1 = 2131231396;
        resourceIdLowerY = 2131230938;
        resourceIdLowerY0 = 2131231237;
        resourceIdLowerY1 = 2131231397;
        resourceIdLowerZ = 2131230941;
        resourceIdLowerZ0 = 2131231238;
        resourceIdLowerZ1 = 2131231398;
    }
}
