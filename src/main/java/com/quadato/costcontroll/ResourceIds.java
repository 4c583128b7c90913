package com.quadato.costcontroll;

/**
 * Holder of int values, one per field, with the letter and suffix in each name giving its place in
 * the table. Every field is public static but not final. They are therefore not compile-time
 * constants: javac does not copy the numbers into callers, and a changed value here reaches every
 * reader without recompiling them. It also means none of them can be a case label in a switch
 * statement, so callers have to compare with if/else. Any code can reassign them at run time, and
 * later reads see the new value.
 */
public final class  ResourceIds { 
   /**
    * The Up series runs A to Z for the unsuffixed names, then A0 to Z0 through Aa to Za, and ends
    * part way through the b suffix. Within one suffix the values rise with the letter. All of them
    * are positive and below Integer.MAX_VALUE: the largest, 2131363094, leaves 2147483647 -
    * 2131363094 = 16120553 of headroom, so sums or differences of a few of them do not overflow an
    * int.
    */
   public static int resIdUpA = 2131361933;
   public static int resIdUpB = 2131361934;
   public static int resIdUpC = 2131361935;
   public static int resIdUpD = 2131361936;
   public static int resIdUpE = 2131361937;
   public static int resIdUpF = 2131361938;
   public static int resIdUpG = 2131361939;
   public static int resIdUpH = 2131361940;
   public static int resIdUpI = 2131361941;
   public static int resIdUpJ = 2131361942;
   public static int resIdUpK = 2131361943;
   public static int resIdUpL = 2131361944;
   public static int resIdUpM = 2131361945;
   public static int resIdUpN = 2131361946;
   /**
    * The values are not spaced by a fixed step, so one field cannot be computed from a neighbour.
    * Here resIdUpN = 2131361946 and resIdUpO = 2131361948, a step of 2 rather than 1.
    */
   public static int resIdUpO = 2131361948;
   public static int resIdUpP = 2131361949;
   /**
    * Another uneven step: resIdUpP = 2131361949 to resIdUpQ = 2131361955 is a jump of 6. Code that
    * walks the range by adding 1 would land on numbers that no field here holds.
    */
   public static int resIdUpQ = 2131361955;
   public static int resIdUpR = 2131361956;
   public static int resIdUpS = 2131361957;
   public static int resIdUpT = 2131361959;
   public static int resIdUpU = 2131361960;
   public static int resIdUpV = 2131361961;
   public static int resIdUpW = 2131361962;
   public static int resIdUpX = 2131361965;
   public static int resIdUpY = 2131361966;
   public static int resIdUpZ = 2131361967;
   /**
    * A new suffix starts a new block well above the previous one. resIdUpZ = 2131361967 and
    * resIdUpA0 = 2131362074 are 107 apart, so a range check on one suffix does not cover the next.
    */
   public static int resIdUpA0 = 2131362074;
   public static int resIdUpB0 = 2131362075;
   public static int resIdUpC0 = 2131362076;
   public static int resIdUpD0 = 2131362077;
   public static int resIdUpE0 = 2131362078;
   public static int resIdUpF0 = 2131362079;
   public static int resIdUpG0 = 2131362080;
   public static int resIdUpH0 = 2131362081;
   public static int resIdUpI0 = 2131362082;
   public static int resIdUpJ0 = 2131362083;
   public static int resIdUpK0 = 2131362084;
   public static int resIdUpL0 = 2131362085;
   public static int resIdUpM0 = 2131362086;
   public static int resIdUpN0 = 2131362087;
   public static int resIdUpO0 = 2131362088;
   public static int resIdUpP0 = 2131362089;
   public static int resIdUpQ0 = 2131362090;
   public static int resIdUpR0 = 2131362091;
   /**
    * Within the 0 suffix the values rise unevenly. resIdUpR0 = 2131362091 is followed by resIdUpS0
    * = 2131362158, a step of 67.
    */
   public static int resIdUpS0 = 2131362158;
   public static int resIdUpT0 = 2131362159;
   public static int resIdUpU0 = 2131362185;
   public static int resIdUpV0 = 2131362186;
   public static int resIdUpW0 = 2131362194;
   public static int resIdUpX0 = 2131362195;
   public static int resIdUpY0 = 2131362203;
   public static int resIdUpZ0 = 2131362204;
   public static int resIdUpA1 = 2131362238;
   public static int resIdUpB1 = 2131362239;
   public static int resIdUpC1 = 2131362240;
   public static int resIdUpD1 = 2131362241;
   public static int resIdUpE1 = 2131362242;
   public static int resIdUpF1 = 2131362243;
   public static int resIdUpG1 = 2131362244;
   public static int resIdUpH1 = 2131362245;
   public static int resIdUpI1 = 2131362246;
   public static int resIdUpJ1 = 2131362247;
   public static int resIdUpK1 = 2131362248;
   public static int resIdUpL1 = 2131362255;
   public static int resIdUpM1 = 2131362265;
   public static int resIdUpN1 = 2131362267;
   public static int resIdUpO1 = 2131362268;
   public static int resIdUpP1 = 2131362269;
   public static int resIdUpQ1 = 2131362270;
   public static int resIdUpR1 = 2131362271;
   public static int resIdUpS1 = 2131362272;
   public static int resIdUpT1 = 2131362273;
   public static int resIdUpU1 = 2131362275;
   public static int resIdUpV1 = 2131362276;
   public static int resIdUpW1 = 2131362277;
   public static int resIdUpX1 = 2131362278;
   public static int resIdUpY1 = 2131362279;
   public static int resIdUpZ1 = 2131362280;
   public static int resIdUpA2 = 2131362307;
   public static int resIdUpB2 = 2131362308;
   public static int resIdUpC2 = 2131362309;
   public static int resIdUpD2 = 2131362310;
   public static int resIdUpE2 = 2131362311;
   public static int resIdUpF2 = 2131362312;
   public static int resIdUpG2 = 2131362313;
   public static int resIdUpH2 = 2131362314;
   public static int resIdUpI2 = 2131362315;
   public static int resIdUpJ2 = 2131362316;
   public static int resIdUpK2 = 2131362318;
   public static int resIdUpL2 = 2131362319;
   public static int resIdUpM2 = 2131362320;
   public static int resIdUpN2 = 2131362321;
   public static int resIdUpO2 = 2131362322;
   public static int resIdUpP2 = 2131362324;
   public static int resIdUpQ2 = 2131362325;
   public static int resIdUpR2 = 2131362326;
   public static int resIdUpS2 = 2131362328;
   public static int resIdUpT2 = 2131362330;
   public static int resIdUpU2 = 2131362331;
   public static int resIdUpV2 = 2131362332;
   public static int resIdUpW2 = 2131362333;
   public static int resIdUpX2 = 2131362334;
   public static int resIdUpY2 = 2131362335;
   public static int resIdUpZ2 = 2131362336;
   public static int resIdUpA3 = 2131362366;
   public static int resIdUpB3 = 2131362367;
   public static int resIdUpC3 = 2131362368;
   public static int resIdUpD3 = 2131362369;
   public static int resIdUpE3 = 2131362370;
   public static int resIdUpF3 = 2131362371;
   public static int resIdUpG3 = 2131362372;
   public static int resIdUpH3 = 2131362373;
   public static int resIdUpI3 = 2131362374;
   public static int resIdUpJ3 = 2131362375;
   public static int resIdUpK3 = 2131362376;
   public static int resIdUpL3 = 2131362377;
   public static int resIdUpM3 = 2131362379;
   public static int resIdUpN3 = 2131362380;
   public static int resIdUpO3 = 2131362382;
   public static int resIdUpP3 = 2131362383;
   public static int resIdUpQ3 = 2131362384;
   public static int resIdUpR3 = 2131362385;
   public static int resIdUpS3 = 2131362386;
   public static int resIdUpT3 = 2131362387;
   public static int resIdUpU3 = 2131362388;
   public static int resIdUpV3 = 2131362389;
   public static int resIdUpW3 = 2131362390;
   public static int resIdUpX3 = 2131362391;
   public static int resIdUpY3 = 2131362392;
   public static int resIdUpZ3 = 2131362393;
   public static int resIdUpA4 = 2131362421;
   public static int resIdUpB4 = 2131362422;
   public static int resIdUpC4 = 2131362423;
   public static int resIdUpD4 = 2131362425;
   public static int resIdUpE4 = 2131362426;
   public static int resIdUpF4 = 2131362427;
   public static int resIdUpG4 = 2131362428;
   public static int resIdUpH4 = 2131362429;
   public static int resIdUpI4 = 2131362430;
   public static int resIdUpJ4 = 2131362431;
   public static int resIdUpK4 = 2131362432;
   public static int resIdUpL4 = 2131362433;
   public static int resIdUpM4 = 2131362434;
   public static int resIdUpN4 = 2131362435;
   public static int resIdUpO4 = 2131362436;
   public static int resIdUpP4 = 2131362437;
   public static int resIdUpQ4 = 2131362438;
   public static int resIdUpR4 = 2131362439;
   public static int resIdUpS4 = 2131362440;
   public static int resIdUpT4 = 2131362441;
   public static int resIdUpU4 = 2131362442;
   public static int resIdUpV4 = 2131362443;
   public static int resIdUpW4 = 2131362444;
   public static int resIdUpX4 = 2131362445;
   public static int resIdUpY4 = 2131362446;
   public static int resIdUpZ4 = 2131362447;
   /**
    * The step between suffixes varies. resIdUpZ4 = 2131362447 to resIdUpA5 = 2131362620 is 173,
    * not the roughly 50 to 60 seen between the earlier suffixes.
    */
   public static int resIdUpA5 = 2131362620;
   public static int resIdUpB5 = 2131362621;
   public static int resIdUpC5 = 2131362622;
   public static int resIdUpD5 = 2131362623;
   public static int resIdUpE5 = 2131362624;
   public static int resIdUpF5 = 2131362625;
   public static int resIdUpG5 = 2131362626;
   public static int resIdUpH5 = 2131362627;
   public static int resIdUpI5 = 2131362628;
   public static int resIdUpJ5 = 2131362629;
   public static int resIdUpK5 = 2131362630;
   public static int resIdUpL5 = 2131362631;
   public static int resIdUpM5 = 2131362632;
   public static int resIdUpN5 = 2131362633;
   public static int resIdUpO5 = 2131362634;
   public static int resIdUpP5 = 2131362635;
   public static int resIdUpQ5 = 2131362636;
   public static int resIdUpR5 = 2131362638;
   public static int resIdUpS5 = 2131362639;
   public static int resIdUpT5 = 2131362640;
   public static int resIdUpU5 = 2131362641;
   public static int resIdUpV5 = 2131362642;
   public static int resIdUpW5 = 2131362643;
   public static int resIdUpX5 = 2131362644;
   public static int resIdUpY5 = 2131362645;
   public static int resIdUpZ5 = 2131362646;
   public static int resIdUpA6 = 2131362799;
   public static int resIdUpB6 = 2131362800;
   public static int resIdUpC6 = 2131362801;
   public static int resIdUpD6 = 2131362802;
   public static int resIdUpE6 = 2131362803;
   public static int resIdUpF6 = 2131362804;
   public static int resIdUpG6 = 2131362805;
   public static int resIdUpH6 = 2131362806;
   public static int resIdUpI6 = 2131362807;
   public static int resIdUpJ6 = 2131362808;
   public static int resIdUpK6 = 2131362809;
   public static int resIdUpL6 = 2131362810;
   public static int resIdUpM6 = 2131362811;
   public static int resIdUpN6 = 2131362812;
   public static int resIdUpO6 = 2131362813;
   public static int resIdUpP6 = 2131362814;
   public static int resIdUpQ6 = 2131362815;
   public static int resIdUpR6 = 2131362817;
   public static int resIdUpS6 = 2131362818;
   public static int resIdUpT6 = 2131362819;
   public static int resIdUpU6 = 2131362820;
   public static int resIdUpV6 = 2131362821;
   public static int resIdUpW6 = 2131362822;
   public static int resIdUpX6 = 2131362823;
   public static int resIdUpY6 = 2131362824;
   public static int resIdUpZ6 = 2131362825;
   public static int resIdUpA7 = 2131362854;
   public static int resIdUpB7 = 2131362855;
   public static int resIdUpC7 = 2131362857;
   public static int resIdUpD7 = 2131362858;
   public static int resIdUpE7 = 2131362859;
   public static int resIdUpF7 = 2131362860;
   public static int resIdUpG7 = 2131362861;
   public static int resIdUpH7 = 2131362862;
   public static int resIdUpI7 = 2131362863;
   public static int resIdUpJ7 = 2131362864;
   public static int resIdUpK7 = 2131362865;
   public static int resIdUpL7 = 2131362866;
   public static int resIdUpM7 = 2131362867;
   public static int resIdUpN7 = 2131362868;
   public static int resIdUpO7 = 2131362869;
   public static int resIdUpP7 = 2131362870;
   public static int resIdUpQ7 = 2131362871;
   public static int resIdUpR7 = 2131362872;
   public static int resIdUpS7 = 2131362873;
   public static int resIdUpT7 = 2131362874;
   public static int resIdUpU7 = 2131362875;
   public static int resIdUpV7 = 2131362876;
   public static int resIdUpW7 = 2131362877;
   public static int resIdUpX7 = 2131362878;
   public static int resIdUpY7 = 2131362879;
   public static int resIdUpZ7 = 2131362880;
   public static int resIdUpA8 = 2131362907;
   public static int resIdUpB8 = 2131362908;
   public static int resIdUpC8 = 2131362909;
   public static int resIdUpD8 = 2131362910;
   public static int resIdUpE8 = 2131362911;
   public static int resIdUpF8 = 2131362912;
   public static int resIdUpG8 = 2131362913;
   public static int resIdUpH8 = 2131362914;
   public static int resIdUpI8 = 2131362915;
   public static int resIdUpJ8 = 2131362916;
   public static int resIdUpK8 = 2131362917;
   public static int resIdUpL8 = 2131362918;
   public static int resIdUpM8 = 2131362919;
   public static int resIdUpN8 = 2131362920;
   public static int resIdUpO8 = 2131362921;
   public static int resIdUpP8 = 2131362922;
   public static int resIdUpQ8 = 2131362923;
   public static int resIdUpR8 = 2131362924;
   public static int resIdUpS8 = 2131362925;
   public static int resIdUpT8 = 2131362926;
   public static int resIdUpU8 = 2131362927;
   public static int resIdUpV8 = 2131362928;
   public static int resIdUpW8 = 2131362929;
   public static int resIdUpX8 = 2131362930;
   public static int resIdUpY8 = 2131362931;
   public static int resIdUpZ8 = 2131362932;
   public static int resIdUpA9 = 2131362959;
   public static int resIdUpB9 = 2131362960;
   public static int resIdUpC9 = 2131362961;
   public static int resIdUpD9 = 2131362962;
   public static int resIdUpE9 = 2131362963;
   public static int resIdUpF9 = 2131362964;
   public static int resIdUpG9 = 2131362965;
   public static int resIdUpH9 = 2131362966;
   public static int resIdUpI9 = 2131362967;
   public static int resIdUpJ9 = 2131362968;
   public static int resIdUpK9 = 2131362969;
   public static int resIdUpL9 = 2131362970;
   public static int resIdUpM9 = 2131362972;
   public static int resIdUpN9 = 2131362973;
   public static int resIdUpO9 = 2131362974;
   public static int resIdUpP9 = 2131362975;
   public static int resIdUpQ9 = 2131362976;
   public static int resIdUpR9 = 2131362977;
   public static int resIdUpS9 = 2131362978;
   public static int resIdUpT9 = 2131362979;
   public static int resIdUpU9 = 2131362980;
   public static int resIdUpV9 = 2131362981;
   public static int resIdUpW9 = 2131362982;
   public static int resIdUpX9 = 2131362983;
   public static int resIdUpY9 = 2131362984;
   public static int resIdUpZ9 = 2131362985;
   public static int resIdUpAa = 2131363013;
   public static int resIdUpBa = 2131363014;
   public static int resIdUpCa = 2131363015;
   public static int resIdUpDa = 2131363016;
   public static int resIdUpEa = 2131363017;
   public static int resIdUpFa = 2131363018;
   public static int resIdUpGa = 2131363019;
   public static int resIdUpHa = 2131363020;
   public static int resIdUpIa = 2131363021;
   public static int resIdUpJa = 2131363022;
   public static int resIdUpKa = 2131363023;
   public static int resIdUpLa = 2131363024;
   public static int resIdUpMa = 2131363025;
   public static int resIdUpNa = 2131363026;
   public static int resIdUpOa = 2131363028;
   public static int resIdUpPa = 2131363029;
   public static int resIdUpQa = 2131363030;
   public static int resIdUpRa = 2131363031;
   public static int resIdUpSa = 2131363032;
   public static int resIdUpTa = 2131363033;
   public static int resIdUpUa = 2131363034;
   public static int resIdUpVa = 2131363035;
   public static int resIdUpWa = 2131363037;
   public static int resIdUpXa = 2131363039;
   public static int resIdUpYa = 2131363041;
   public static int resIdUpZa = 2131363042;
   /**
    * The b suffix of the Up series has only A to I, nine fields. Code that loops over a full A to
    * Z run for every suffix has to stop at resIdUpIb = 2131363094.
    */
   public static int resIdUpAb = 2131363086;
   public static int resIdUpBb = 2131363087;
   public static int resIdUpCb = 2131363088;
   public static int resIdUpDb = 2131363089;
   public static int resIdUpEb = 2131363090;
   public static int resIdUpFb = 2131363091;
   public static int resIdUpGb = 2131363092;
   public static int resIdUpHb = 2131363093;
   public static int resIdUpIb = 2131363094;
   /**
    * The Lo series groups by letter instead of by suffix. Each letter has an unsuffixed field,
    * then 0 to 9, a and b, which makes twelve fields after it. For a given suffix, the Lo values
    * for A to Z rise with the letter and sit below the Up values of the same suffix.
    */
   public static int resIdLoA = 2131361870;
   
   /**
    * Within one letter the values rise with the suffix but not in equal steps. resIdLoA =
    * 2131361870, resIdLoA0 = 2131361968, resIdLoA1 = 2131362208.
    */
   public static int resIdLoA0 = 2131361968;
   public static int resIdLoA1 = 2131362208;
   public static int resIdLoA2 = 2131362281;
   public static int resIdLoA3 = 2131362337;
   public static int resIdLoA4 = 2131362394;
   public static int resIdLoA5 = 2131362448;
   public static int resIdLoA6 = 2131362647;
   public static int resIdLoA7 = 2131362826;
   public static int resIdLoA8 = 2131362881;
   public static int resIdLoA9 = 2131362933;
   public static int resIdLoAa = 2131362986;
   public static int resIdLoAb = 2131363043;
   public static int resIdLoB = 2131361871;

   public static int resIdLoB0 = 2131361969;
   public static int resIdLoB1 = 2131362209;
   public static int resIdLoB2 = 2131362282;
   public static int resIdLoB3 = 2131362338;
   public static int resIdLoB4 = 2131362395;
   public static int resIdLoB5 = 2131362450;
   public static int resIdLoB6 = 2131362648;
   public static int resIdLoB7 = 2131362827;
   public static int resIdLoB8 = 2131362882;
   public static int resIdLoB9 = 2131362934;
   public static int resIdLoBa = 2131362987;
   public static int resIdLoBb = 2131363044;
   public static int resIdLoC = 2131361872;

   public static int resIdLoC0 = 2131361975;
   public static int resIdLoC1 = 2131362210;
   public static int resIdLoC2 = 2131362283;
   public static int resIdLoC3 = 2131362339;
   public static int resIdLoC4 = 2131362396;
   public static int resIdLoC5 = 2131362451;
   public static int resIdLoC6 = 2131362649;
   public static int resIdLoC7 = 2131362828;
   public static int resIdLoC8 = 2131362883;
   public static int resIdLoC9 = 2131362935;
   public static int resIdLoCa = 2131362988;
   public static int resIdLoCb = 2131363045;
   /**
    * The unsuffixed Lo heads are consecutive for A to C (2131361870, 2131361871, 2131361872).
    * resIdLoD then jumps to 2131361897, so the heads are not one contiguous run.
    */
   public static int resIdLoD = 2131361897;
   
   public static int resIdLoD0 = 2131361979;
   public static int resIdLoD1 = 2131362211;
   public static int resIdLoD2 = 2131362284;
   public static int resIdLoD3 = 2131362340;
   public static int resIdLoD4 = 2131362397;
   public static int resIdLoD5 = 2131362452;
   public static int resIdLoD6 = 2131362650;
   public static int resIdLoD7 = 2131362830;
   public static int resIdLoD8 = 2131362884;
   public static int resIdLoD9 = 2131362936;
   public static int resIdLoDa = 2131362989;
   public static int resIdLoDb = 2131363046;
   public static int resIdLoE = 2131361906;

   public static int resIdLoE0 = 2131361980;
   public static int resIdLoE1 = 2131362212;
   public static int resIdLoE2 = 2131362285;
   public static int resIdLoE3 = 2131362341;
   public static int resIdLoE4 = 2131362398;
   public static int resIdLoE5 = 2131362453;
   public static int resIdLoE6 = 2131362651;
   public static int resIdLoE7 = 2131362831;
   public static int resIdLoE8 = 2131362885;
   public static int resIdLoE9 = 2131362937;
   public static int resIdLoEa = 2131362990;
   public static int resIdLoEb = 2131363047;

   /**
    * From resIdLoF = 2131361912 to resIdLoZ = 2131361932 the unsuffixed heads step by exactly 1,
    * one per letter.
    */
   public static int resIdLoF = 2131361912;
   
   public static int resIdLoF0 = 2131361981;
   public static int resIdLoF1 = 2131362213;
   public static int resIdLoF2 = 2131362286;
   public static int resIdLoF3 = 2131362342;
   public static int resIdLoF4 = 2131362399;
   public static int resIdLoF5 = 2131362454;
   public static int resIdLoF6 = 2131362684;
   public static int resIdLoF7 = 2131362833;
   public static int resIdLoF8 = 2131362886;
   public static int resIdLoF9 = 2131362938;
   public static int resIdLoFa = 2131362991;
   public static int resIdLoFb = 2131363048;

   public static int resIdLoG = 2131361913;
   
   public static int resIdLoG0 = 2131361982;
   public static int resIdLoG1 = 2131362214;
   public static int resIdLoG2 = 2131362287;
   public static int resIdLoG3 = 2131362344;
   public static int resIdLoG4 = 2131362400;
   public static int resIdLoG5 = 2131362455;
   public static int resIdLoG6 = 2131362685;
   public static int resIdLoG7 = 2131362834;
   public static int resIdLoG8 = 2131362887;
   public static int resIdLoG9 = 2131362939;
   public static int resIdLoGa = 2131362992;
   public static int resIdLoGb = 2131363049;

   public static int resIdLoH = 2131361914;

   public static int resIdLoH0 = 2131361983;
   public static int resIdLoH1 = 2131362215;
   public static int resIdLoH2 = 2131362288;
   public static int resIdLoH3 = 2131362345;
   public static int resIdLoH4 = 2131362401;
   public static int resIdLoH5 = 2131362457;
   public static int resIdLoH6 = 2131362694;
   public static int resIdLoH7 = 2131362835;
   public static int resIdLoH8 = 2131362888;
   public static int resIdLoH9 = 2131362940;
   public static int resIdLoHa = 2131362993;
   public static int resIdLoHb = 2131363050;
   public static int resIdLoI = 2131361915;
   public static int resIdLoI0 = 2131361984;

   public static int resIdLoI1 = 2131362216;
   public static int resIdLoI2 = 2131362289;
   public static int resIdLoI3 = 2131362346;
   public static int resIdLoI4 = 2131362402;
   public static int resIdLoI5 = 2131362458;
   public static int resIdLoI6 = 2131362695;
   public static int resIdLoI7 = 2131362836;
   public static int resIdLoI8 = 2131362889;
   public static int resIdLoI9 = 2131362941;
   public static int resIdLoIa = 2131362994;
   public static int resIdLoIb = 2131363051;

   public static int resIdLoJ = 2131361916;

   public static int resIdLoJ0 = 2131361985;
   public static int resIdLoJ1 = 2131362218;
   public static int resIdLoJ2 = 2131362290;
   public static int resIdLoJ3 = 2131362347;
   public static int resIdLoJ4 = 2131362403;
   public static int resIdLoJ5 = 2131362460;
   public static int resIdLoJ6 = 2131362715;
   public static int resIdLoJ7 = 2131362837;
   public static int resIdLoJ8 = 2131362890;
   public static int resIdLoJ9 = 2131362942;
   public static int resIdLoJa = 2131362995;
   public static int resIdLoJb = 2131363052;

   public static int resIdLoK = 2131361917;


   public static int resIdLoK0 = 2131361986;
   public static int resIdLoK1 = 2131362220;
   public static int resIdLoK2 = 2131362291;
   public static int resIdLoK3 = 2131362348;
   public static int resIdLoK4 = 2131362404;
   public static int resIdLoK5 = 2131362463;
   public static int resIdLoK6 = 2131362716;
   public static int resIdLoK7 = 2131362838;
   public static int resIdLoK8 = 2131362891;
   public static int resIdLoK9 = 2131362943;
   public static int resIdLoKa = 2131362996;

   public static int resIdLoKb = 2131363053;

   public static int resIdLoL = 2131361918;

   public static int resIdLoL0 = 2131361987;
   public static int resIdLoL1 = 2131362221;
   public static int resIdLoL2 = 2131362292;
   public static int resIdLoL3 = 2131362349;
   public static int resIdLoL4 = 2131362405;
   public static int resIdLoL5 = 2131362495;
   public static int resIdLoL6 = 2131362717;
   public static int resIdLoL7 = 2131362839;
   public static int resIdLoL8 = 2131362892;
   public static int resIdLoL9 = 2131362944;
   public static int resIdLoLa = 2131362997;
   public static int resIdLoLb = 2131363054;

   public static int resIdLoM = 2131361919;


   public static int resIdLoM0 = 2131361988;
   public static int resIdLoM1 = 2131362222;
   public static int resIdLoM2 = 2131362293;
   public static int resIdLoM3 = 2131362350;
   public static int resIdLoM4 = 2131362406;
   public static int resIdLoM5 = 2131362550;
   public static int resIdLoM6 = 2131362718;
   public static int resIdLoM7 = 2131362840;
   public static int resIdLoM8 = 2131362893;
   public static int resIdLoM9 = 2131362945;
   public static int resIdLoMa = 2131362998;
   public static int resIdLoMb = 2131363055;

   public static int resIdLoN = 2131361920;

   public static int resIdLoN0 = 2131361989;
   public static int resIdLoN1 = 2131362223;
   public static int resIdLoN2 = 2131362294;
   public static int resIdLoN3 = 2131362351;
   public static int resIdLoN4 = 2131362407;
   public static int resIdLoN5 = 2131362556;
   public static int resIdLoN6 = 2131362719;
   public static int resIdLoN7 = 2131362841;
   public static int resIdLoN8 = 2131362894;
   public static int resIdLoN9 = 2131362946;
   public static int resIdLoNa = 2131362999;
   public static int resIdLoNb = 2131363056;

   public static int resIdLoO = 2131361921;

   public static int resIdLoO0 = 2131361990;
   public static int resIdLoO1 = 2131362224;
   public static int resIdLoO2 = 2131362295;
   public static int resIdLoO3 = 2131362352;
   public static int resIdLoO4 = 2131362408;
   public static int resIdLoO5 = 2131362584;
   public static int resIdLoO6 = 2131362765;
   public static int resIdLoO7 = 2131362842;
   public static int resIdLoO8 = 2131362895;
   public static int resIdLoO9 = 2131362947;
   public static int resIdLoOa = 2131363000;
   public static int resIdLoOb = 2131363057;

   public static int resIdLoP = 2131361922;

   public static int resIdLoP0 = 2131361995;
   public static int resIdLoP1 = 2131362225;
   public static int resIdLoP2 = 2131362296;
   public static int resIdLoP3 = 2131362355;
   public static int resIdLoP4 = 2131362409;
   public static int resIdLoP5 = 2131362589;
   public static int resIdLoP6 = 2131362767;
   public static int resIdLoP7 = 2131362843;
   public static int resIdLoP8 = 2131362896;
   public static int resIdLoP9 = 2131362948;
   public static int resIdLoPa = 2131363001;
   public static int resIdLoPb = 2131363058;

   public static int resIdLoQ = 2131361923;

   public static int resIdLoQ0 = 2131362005;
   public static int resIdLoQ1 = 2131362226;
   public static int resIdLoQ2 = 2131362297;
   public static int resIdLoQ3 = 2131362356;
   public static int resIdLoQ4 = 2131362410;
   public static int resIdLoQ5 = 2131362590;
   public static int resIdLoQ6 = 2131362774;
   public static int resIdLoQ7 = 2131362844;
   public static int resIdLoQ8 = 2131362897;
   public static int resIdLoQ9 = 2131362949;
   public static int resIdLoQa = 2131363002;
   public static int resIdLoQb = 2131363063;
   public static int resIdLoR = 2131361924;

   public static int resIdLoR0 = 2131362025;
   public static int resIdLoR1 = 2131362228;
   public static int resIdLoR2 = 2131362298;
   public static int resIdLoR3 = 2131362357;
   public static int resIdLoR4 = 2131362411;
   public static int resIdLoR5 = 2131362591;
   public static int resIdLoR6 = 2131362789;
   public static int resIdLoR7 = 2131362845;
   public static int resIdLoR8 = 2131362898;
   public static int resIdLoR9 = 2131362950;
   public static int resIdLoRa = 2131363003;
   public static int resIdLoRb = 2131363077;

   public static int resIdLoS = 2131361925;

   public static int resIdLoS0 = 2131362066;
   public static int resIdLoS1 = 2131362229;
   public static int resIdLoS2 = 2131362299;
   public static int resIdLoS3 = 2131362358;
   public static int resIdLoS4 = 2131362412;
   public static int resIdLoS5 = 2131362598;
   public static int resIdLoS6 = 2131362790;
   public static int resIdLoS7 = 2131362846;
   public static int resIdLoS8 = 2131362899;
   public static int resIdLoS9 = 2131362951;
   public static int resIdLoSa = 2131363004;
   public static int resIdLoSb = 2131363078;
   public static int resIdLoT = 2131361926;

   public static int resIdLoT0 = 2131362067;
   public static int resIdLoT1 = 2131362230;
   public static int resIdLoT2 = 2131362300;
   public static int resIdLoT3 = 2131362359;
   public static int resIdLoT4 = 2131362413;
   public static int resIdLoT5 = 2131362599;
   public static int resIdLoT6 = 2131362791;
   public static int resIdLoT7 = 2131362847;
   public static int resIdLoT8 = 2131362900;
   public static int resIdLoT9 = 2131362952;
   public static int resIdLoTa = 2131363005;
   public static int resIdLoTb = 2131363079;

   public static int resIdLoU = 2131361927;

   public static int resIdLoU0 = 2131362068;
   public static int resIdLoU1 = 2131362231;
   public static int resIdLoU2 = 2131362301;
   public static int resIdLoU3 = 2131362360;
   public static int resIdLoU4 = 2131362414;
   public static int resIdLoU5 = 2131362600;
   public static int resIdLoU6 = 2131362792;
   public static int resIdLoU7 = 2131362848;
   public static int resIdLoU8 = 2131362901;
   public static int resIdLoU9 = 2131362953;
   public static int resIdLoUa = 2131363006;
   public static int resIdLoUb = 2131363080;

   public static int resIdLoV = 2131361928;

   public static int resIdLoV0 = 2131362069;
   public static int resIdLoV1 = 2131362233;
   public static int resIdLoV2 = 2131362302;
   public static int resIdLoV3 = 2131362361;
   public static int resIdLoV4 = 2131362415;
   public static int resIdLoV5 = 2131362601;
   public static int resIdLoV6 = 2131362793;
   public static int resIdLoV7 = 2131362849;
   public static int resIdLoV8 = 2131362902;
   public static int resIdLoV9 = 2131362954;
   public static int resIdLoVa = 2131363007;
   public static int resIdLoVb = 2131363081;

   public static int resIdLoW = 2131361929;

   public static int resIdLoW0 = 2131362070;
   public static int resIdLoW1 = 2131362234;
   public static int resIdLoW2 = 2131362303;
   public static int resIdLoW3 = 2131362362;
   public static int resIdLoW4 = 2131362416;
   public static int resIdLoW5 = 2131362606;
   public static int resIdLoW6 = 2131362795;
   public static int resIdLoW7 = 2131362850;
   public static int resIdLoW8 = 2131362903;
   public static int resIdLoW9 = 2131362955;
   public static int resIdLoWa = 2131363008;
   public static int resIdLoWb = 2131363082;
   public static int resIdLoX = 2131361930;

   public static int resIdLoX0 = 2131362071;
   public static int resIdLoX1 = 2131362235;
   public static int resIdLoX2 = 2131362304;
   public static int resIdLoX3 = 2131362363;
   public static int resIdLoX4 = 2131362417;
   public static int resIdLoX5 = 2131362607;
   public static int resIdLoX6 = 2131362796;
   public static int resIdLoX7 = 2131362851;
   public static int resIdLoX8 = 2131362904;
   public static int resIdLoX9 = 2131362956;
   public static int resIdLoXa = 2131363009;
   public static int resIdLoXb = 2131363083;
   public static int resIdLoY = 2131361931;

   public static int resIdLoY0 = 2131362072;
   public static int resIdLoY1 = 2131362236;
   public static int resIdLoY2 = 2131362305;
   public static int resIdLoY3 = 2131362364;
   public static int resIdLoY4 = 2131362418;
   public static int resIdLoY5 = 2131362608;
   public static int resIdLoY6 = 2131362797;
   public static int resIdLoY7 = 2131362852;
   public static int resIdLoY8 = 2131362905;
   public static int resIdLoY9 = 2131362957;
   public static int resIdLoYa = 2131363010;
   public static int resIdLoYb = 2131363084;

   /**
    * resIdLoZ = 2131361932 is directly below resIdUpA = 2131361933, so the unsuffixed Lo heads end
    * where the unsuffixed Up series begins.
    */
   public static int resIdLoZ = 2131361932;

   /**
    * The same adjacency holds for the 0 suffix: resIdLoZ0 = 2131362073 and resIdUpA0 = 2131362074.
    * It also holds for suffixes 1 to 4 and 6 to 9, for example resIdLoZ1 = 2131362237 and
    * resIdUpA1 = 2131362238.
    */
   public static int resIdLoZ0 = 2131362073;
   public static int resIdLoZ1 = 2131362237;
   public static int resIdLoZ2 = 2131362306;
   public static int resIdLoZ3 = 2131362365;
   public static int resIdLoZ4 = 2131362420;
   /**
    * For suffix 5 the Lo and Up blocks are not adjacent. resIdLoZ5 = 2131362616 and resIdUpA5 =
    * 2131362620 leave a gap of 4, so adjacency cannot be assumed for every suffix.
    */
   public static int resIdLoZ5 = 2131362616;
   public static int resIdLoZ6 = 2131362798;
   public static int resIdLoZ7 = 2131362853;
   public static int resIdLoZ8 = 2131362906;
   public static int resIdLoZ9 = 2131362958;
   /**
    * For suffix a the blocks are also not adjacent: resIdLoZa = 2131363011 and resIdUpAa =
    * 2131363013.
    */
   public static int resIdLoZa = 2131363011;
   /**
    * resIdLoZb = 2131363085 is directly below resIdUpAb = 2131363086, which opens the short b
    * block of the Up series.
    */
   public static int resIdLoZb = 2131363085;
}
