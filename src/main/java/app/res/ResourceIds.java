/*
 * Holds two groups of public static values that other classes read directly by field name. The
 * first is 605 int fields, resId001 to resId605, holding small non-negative numbers, many of them
 * repeated. The second is 176 int arrays, styleableIds001 to styleableIds176, holding much larger
 * numbers, a few of them empty. There are no methods, so nothing here computes, checks or looks
 * anything up: every value comes straight from its initializer. The first outside read of any
 * field triggers class initialization, which runs every initializer in declaration order and
 * builds all the arrays at once. No field is final, so any code that can see the class can
 * reassign a field or overwrite an array element, and later readers in the same class loader see
 * that change.
 */
package app.res;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance would carry no state because every member is static. Callers
 * use the class name, as in ResourceIds.resId001, and never need an object.
 */
public final class ResourceIds {
    /**
     * Not final, so this is not a constant expression. The compiler does not copy 4 into callers;
     * each read fetches the field at run time. The field also cannot serve as a switch case label
     * or an annotation element value. The same holds for every int field that follows, since each
     * is declared public static int without final.
     */
    public static int resId001 = 4;

    public static int resId002 = 16;

    public static int resId003 = 20;

    /**
     * Holds 5, the same as resId013 and resId014. A reader that has only the number 5 cannot tell
     * which field it came from. A map from value to field name built over these fields would keep
     * a single entry for 5, whichever put ran last.
     */
    public static int resId004 = 5;

    public static int resId005 = 29;

    public static int resId006 = 81;

    public static int resId007 = 134;

    public static int resId008 = 14;

    public static int resId009 = 66;

    public static int resId010 = 118;

    public static int resId011 = 170;

    public static int resId012 = 222;

    public static int resId013 = 5;

    /**
     * Starts a second run of thirteen fields, resId014 to resId026. Each is one more than the
     * field thirteen places earlier: resId001 = 4 gives resId014 = 5, resId007 = 134 gives
     * resId020 = 135, and resId013 = 5 gives resId026 = 6.
     */
    public static int resId014 = 5;

    public static int resId015 = 17;

    public static int resId016 = 21;

    public static int resId017 = 6;

    public static int resId018 = 30;

    public static int resId019 = 82;

    public static int resId020 = 135;

    public static int resId021 = 15;

    public static int resId022 = 67;

    public static int resId023 = 119;

    public static int resId024 = 171;

    public static int resId025 = 223;

    public static int resId026 = 6;

    /**
     * The thirteen-place, plus-one step carries on through the next runs. resId027 = 6 and
     * resId040 = 7 follow resId014 = 5, and resId033 = 136 and resId046 = 137 follow resId020 =
     * 135.
     */
    public static int resId027 = 6;

    public static int resId028 = 18;

    public static int resId029 = 22;

    public static int resId030 = 7;

    public static int resId031 = 31;

    public static int resId032 = 83;

    public static int resId033 = 136;

    public static int resId034 = 16;

    public static int resId035 = 68;

    public static int resId036 = 120;

    public static int resId037 = 172;

    public static int resId038 = 224;

    public static int resId039 = 7;

    public static int resId040 = 7;

    public static int resId041 = 19;

    public static int resId042 = 23;

    public static int resId043 = 8;

    public static int resId044 = 32;

    public static int resId045 = 84;

    public static int resId046 = 137;

    public static int resId047 = 17;

    public static int resId048 = 69;

    public static int resId049 = 121;

    public static int resId050 = 173;

    public static int resId051 = 225;

    public static int resId052 = 8;

    public static int resId053 = 8;

    public static int resId054 = 20;

    public static int resId055 = 24;

    public static int resId056 = 9;

    public static int resId057 = 33;

    public static int resId058 = 85;

    public static int resId059 = 138;

    public static int resId060 = 18;

    public static int resId061 = 70;

    public static int resId062 = 122;

    public static int resId063 = 174;

    public static int resId064 = 226;

    public static int resId065 = 9;

    public static int resId066 = 9;

    public static int resId067 = 21;

    public static int resId068 = 25;

    public static int resId069 = 10;

    public static int resId070 = 34;

    public static int resId071 = 86;

    public static int resId072 = 139;

    public static int resId073 = 19;

    public static int resId074 = 71;

    public static int resId075 = 123;

    public static int resId076 = 175;

    public static int resId077 = 227;

    public static int resId078 = 10;

    public static int resId079 = 10;

    public static int resId080 = 22;

    public static int resId081 = 26;

    public static int resId082 = 11;

    public static int resId083 = 35;

    public static int resId084 = 87;

    public static int resId085 = 140;

    public static int resId086 = 20;

    public static int resId087 = 72;

    public static int resId088 = 124;

    public static int resId089 = 176;

    public static int resId090 = 228;

    public static int resId091 = 11;

    /**
     * At resId092 = 0 the thirteen-field runs shift by one place. resId093 = 11 is one more than
     * resId079 = 10, fourteen places back. No field here follows resId085 = 140: resId098 = 88
     * (after resId084 = 87) is followed directly by resId099 = 21, which is one more than resId086
     * = 20.
     */
    public static int resId092 = 0;

    public static int resId093 = 11;

    public static int resId094 = 23;

    public static int resId095 = 27;

    public static int resId096 = 12;

    public static int resId097 = 36;

    public static int resId098 = 88;

    public static int resId099 = 21;

    public static int resId100 = 73;

    public static int resId101 = 125;

    public static int resId102 = 177;

    public static int resId103 = 229;

    public static int resId104 = 12;

    public static int resId105 = 1;

    public static int resId106 = 12;

    public static int resId107 = 24;

    public static int resId108 = 28;

    public static int resId109 = 13;

    public static int resId110 = 37;

    public static int resId111 = 89;

    /**
     * Another 0, equal to resId092 and to the default every static int holds before its
     * initializer runs. A reader in another class always runs after class initialization finishes,
     * so it sees 0 either way and cannot tell the two cases apart.
     */
    public static int resId112 = 0;

    public static int resId113 = 22;

    public static int resId114 = 74;

    public static int resId115 = 126;

    public static int resId116 = 178;

    public static int resId117 = 230;

    public static int resId118 = 13;

    public static int resId119 = 2;

    public static int resId120 = 13;

    public static int resId121 = 25;

    public static int resId122 = 29;

    public static int resId123 = 14;

    public static int resId124 = 38;

    public static int resId125 = 90;

    public static int resId126 = 1;

    public static int resId127 = 23;

    public static int resId128 = 75;

    public static int resId129 = 127;

    public static int resId130 = 179;

    /**
     * 231 is among the largest values in this group. It fits an int easily but not a signed byte:
     * (byte) resId131 yields 231 - 256 = -25. Narrowing to short or char keeps 231.
     */
    public static int resId131 = 231;

    public static int resId132 = 14;

    public static int resId133 = 3;

    public static int resId134 = 14;

    public static int resId135 = 26;

    public static int resId136 = 30;

    public static int resId137 = 15;

    public static int resId138 = 39;

    public static int resId139 = 91;

    public static int resId140 = 2;

    public static int resId141 = 24;

    public static int resId142 = 76;

    public static int resId143 = 128;

    public static int resId144 = 180;

    public static int resId145 = 15;

    public static int resId146 = 4;

    public static int resId147 = 27;

    public static int resId148 = 31;

    public static int resId149 = 16;

    public static int resId150 = 40;

    public static int resId151 = 92;

    public static int resId152 = 3;

    public static int resId153 = 25;

    public static int resId154 = 77;

    public static int resId155 = 129;

    public static int resId156 = 181;

    public static int resId157 = 0;

    public static int resId158 = 16;

    public static int resId159 = 5;

    public static int resId160 = 28;

    public static int resId161 = 32;

    public static int resId162 = 41;

    public static int resId163 = 93;

    public static int resId164 = 4;

    public static int resId165 = 26;

    public static int resId166 = 78;

    public static int resId167 = 130;

    public static int resId168 = 182;

    /**
     * Static fields exist once per loaded class. Two class loaders that each load ResourceIds hold
     * separate copies of every field and array, so a value assigned through one copy is not seen
     * through the other.
     */
    public static int resId169 = 17;

    public static int resId170 = 0;

    public static int resId171 = 33;

    public static int resId172 = 42;

    public static int resId173 = 94;

    public static int resId174 = 5;

    public static int resId175 = 27;

    public static int resId176 = 79;

    public static int resId177 = 131;

    public static int resId178 = 183;

    public static int resId179 = 18;

    public static int resId180 = 1;

    public static int resId181 = 0;

    public static int resId182 = 34;

    public static int resId183 = 43;

    public static int resId184 = 95;

    public static int resId185 = 6;

    public static int resId186 = 28;

    public static int resId187 = 80;

    public static int resId188 = 132;

    public static int resId189 = 184;

    public static int resId190 = 19;

    public static int resId191 = 2;

    public static int resId192 = 1;

    public static int resId193 = 35;

    public static int resId194 = 44;

    public static int resId195 = 96;

    public static int resId196 = 7;

    public static int resId197 = 29;

    public static int resId198 = 81;

    public static int resId199 = 133;

    public static int resId200 = 185;

    public static int resId201 = 20;

    public static int resId202 = 3;

    public static int resId203 = 2;

    public static int resId204 = 36;

    public static int resId205 = 45;

    public static int resId206 = 97;

    public static int resId207 = 8;

    public static int resId208 = 30;

    public static int resId209 = 82;

    public static int resId210 = 134;

    public static int resId211 = 186;

    public static int resId212 = 21;

    public static int resId213 = 4;

    public static int resId214 = 3;

    public static int resId215 = 37;

    public static int resId216 = 46;

    public static int resId217 = 98;

    public static int resId218 = 9;

    public static int resId219 = 31;

    public static int resId220 = 83;

    public static int resId221 = 135;

    public static int resId222 = 187;

    public static int resId223 = 22;

    public static int resId224 = 0;

    public static int resId225 = 5;

    public static int resId226 = 4;

    public static int resId227 = 38;

    public static int resId228 = 47;

    public static int resId229 = 99;

    public static int resId230 = 10;

    public static int resId231 = 32;

    public static int resId232 = 84;

    public static int resId233 = 136;

    public static int resId234 = 188;

    public static int resId235 = 23;

    public static int resId236 = 1;

    public static int resId237 = 6;

    public static int resId238 = 5;

    public static int resId239 = 39;

    public static int resId240 = 48;

    public static int resId241 = 100;

    public static int resId242 = 11;

    public static int resId243 = 33;

    public static int resId244 = 85;

    public static int resId245 = 137;

    public static int resId246 = 189;

    public static int resId247 = 24;

    public static int resId248 = 2;

    public static int resId249 = 7;

    public static int resId250 = 6;

    public static int resId251 = 0;

    public static int resId252 = 49;

    public static int resId253 = 101;

    public static int resId254 = 12;

    public static int resId255 = 34;

    public static int resId256 = 86;

    public static int resId257 = 138;

    public static int resId258 = 190;

    public static int resId259 = 25;

    public static int resId260 = 3;

    public static int resId261 = 8;

    public static int resId262 = 7;

    public static int resId263 = 0;

    public static int resId264 = 50;

    public static int resId265 = 102;

    public static int resId266 = 13;

    public static int resId267 = 35;

    public static int resId268 = 87;

    public static int resId269 = 139;

    public static int resId270 = 191;

    public static int resId271 = 26;

    public static int resId272 = 4;

    public static int resId273 = 9;

    public static int resId274 = 8;

    public static int resId275 = 1;

    public static int resId276 = 51;

    public static int resId277 = 103;

    public static int resId278 = 14;

    public static int resId279 = 36;

    public static int resId280 = 88;

    public static int resId281 = 140;

    public static int resId282 = 192;

    public static int resId283 = 27;

    public static int resId284 = 5;

    public static int resId285 = 10;

    public static int resId286 = 9;

    public static int resId287 = 2;

    public static int resId288 = 52;

    public static int resId289 = 104;

    public static int resId290 = 15;

    public static int resId291 = 37;

    public static int resId292 = 89;

    public static int resId293 = 141;

    public static int resId294 = 193;

    public static int resId295 = 28;

    public static int resId296 = 6;

    public static int resId297 = 11;

    public static int resId298 = 10;

    public static int resId299 = 3;

    public static int resId300 = 53;

    public static int resId301 = 105;

    public static int resId302 = 16;

    public static int resId303 = 38;

    public static int resId304 = 90;

    public static int resId305 = 142;

    public static int resId306 = 194;

    public static int resId307 = 12;

    public static int resId308 = 11;

    public static int resId309 = 4;

    public static int resId310 = 54;

    public static int resId311 = 106;

    public static int resId312 = 17;

    public static int resId313 = 39;

    public static int resId314 = 91;

    public static int resId315 = 143;

    public static int resId316 = 195;

    public static int resId317 = 12;

    public static int resId318 = 5;

    public static int resId319 = 0;

    public static int resId320 = 55;

    public static int resId321 = 107;

    public static int resId322 = 18;

    public static int resId323 = 40;

    public static int resId324 = 92;

    public static int resId325 = 144;

    public static int resId326 = 196;

    public static int resId327 = 13;

    public static int resId328 = 56;

    public static int resId329 = 108;

    public static int resId330 = 19;

    public static int resId331 = 41;

    public static int resId332 = 93;

    public static int resId333 = 145;

    public static int resId334 = 197;

    public static int resId335 = 14;

    public static int resId336 = 1;

    public static int resId337 = 57;

    public static int resId338 = 109;

    public static int resId339 = 20;

    public static int resId340 = 42;

    public static int resId341 = 94;

    public static int resId342 = 146;

    public static int resId343 = 198;

    public static int resId344 = 0;

    public static int resId345 = 15;

    public static int resId346 = 2;

    public static int resId347 = 58;

    public static int resId348 = 110;

    public static int resId349 = 21;

    public static int resId350 = 43;

    public static int resId351 = 95;

    public static int resId352 = 147;

    public static int resId353 = 199;

    public static int resId354 = 1;

    public static int resId355 = 16;

    public static int resId356 = 0;

    public static int resId357 = 3;

    public static int resId358 = 59;

    public static int resId359 = 111;

    public static int resId360 = 22;

    public static int resId361 = 44;

    public static int resId362 = 96;

    public static int resId363 = 148;

    public static int resId364 = 200;

    public static int resId365 = 2;

    public static int resId366 = 1;

    public static int resId367 = 4;

    public static int resId368 = 60;

    public static int resId369 = 112;

    public static int resId370 = 23;

    public static int resId371 = 45;

    public static int resId372 = 97;

    public static int resId373 = 149;

    public static int resId374 = 201;

    public static int resId375 = 3;

    public static int resId376 = 0;

    public static int resId377 = 2;

    public static int resId378 = 5;

    public static int resId379 = 61;

    public static int resId380 = 113;

    public static int resId381 = 24;

    public static int resId382 = 46;

    public static int resId383 = 98;

    public static int resId384 = 150;

    public static int resId385 = 202;

    public static int resId386 = 4;

    public static int resId387 = 1;

    public static int resId388 = 3;

    public static int resId389 = 6;

    public static int resId390 = 62;

    public static int resId391 = 115;

    public static int resId392 = 25;

    public static int resId393 = 47;

    public static int resId394 = 99;

    public static int resId395 = 151;

    public static int resId396 = 203;

    public static int resId397 = 5;

    public static int resId398 = 2;

    public static int resId399 = 4;

    public static int resId400 = 7;

    public static int resId401 = 63;

    public static int resId402 = 116;

    public static int resId403 = 26;

    public static int resId404 = 48;

    public static int resId405 = 100;

    public static int resId406 = 152;

    public static int resId407 = 204;

    public static int resId408 = 6;

    public static int resId409 = 3;

    public static int resId410 = 5;

    public static int resId411 = 8;

    public static int resId412 = 64;

    public static int resId413 = 117;

    public static int resId414 = 27;

    public static int resId415 = 49;

    public static int resId416 = 101;

    public static int resId417 = 153;

    public static int resId418 = 205;

    public static int resId419 = 0;

    public static int resId420 = 4;

    public static int resId421 = 6;

    public static int resId422 = 9;

    public static int resId423 = 65;

    public static int resId424 = 118;

    public static int resId425 = 28;

    public static int resId426 = 50;

    public static int resId427 = 102;

    public static int resId428 = 154;

    public static int resId429 = 206;

    public static int resId430 = 1;

    public static int resId431 = 5;

    /**
     * Declared ahead of resId432. Every initializer here is a literal and none reads another
     * field, so declaration order changes no value. Callers reach fields by name, and
     * Class.getDeclaredFields gives reflective code no fixed order to depend on.
     */
    public static int resId433 = 7;

    public static int resId434 = 10;

    public static int resId435 = 66;

    public static int resId432 = 119;

    public static int resId436 = 51;

    public static int resId437 = 103;

    public static int resId438 = 155;

    public static int resId439 = 207;

    public static int resId440 = 0;

    public static int resId441 = 2;

    public static int resId442 = 6;

    public static int resId443 = 8;

    public static int resId444 = 11;

    public static int resId445 = 67;

    public static int resId446 = 120;

    public static int resId447 = 0;

    public static int resId448 = 52;

    public static int resId449 = 104;

    public static int resId450 = 156;

    public static int resId451 = 208;

    public static int resId452 = 1;

    public static int resId453 = 3;

    public static int resId454 = 7;

    public static int resId455 = 12;

    public static int resId456 = 68;

    public static int resId457 = 121;

    public static int resId458 = 1;

    public static int resId459 = 53;

    public static int resId460 = 105;

    public static int resId461 = 157;

    public static int resId462 = 209;

    public static int resId463 = 2;

    public static int resId464 = 4;

    public static int resId465 = 8;

    public static int resId466 = 13;

    public static int resId467 = 69;

    public static int resId468 = 122;

    public static int resId469 = 2;

    public static int resId470 = 54;

    public static int resId471 = 106;

    public static int resId472 = 158;

    public static int resId473 = 210;

    public static int resId474 = 3;

    public static int resId475 = 5;

    public static int resId476 = 9;

    public static int resId477 = 14;

    public static int resId478 = 70;

    public static int resId479 = 123;

    public static int resId480 = 3;

    public static int resId481 = 55;

    public static int resId482 = 107;

    public static int resId483 = 159;

    public static int resId484 = 211;

    public static int resId485 = 4;

    public static int resId486 = 6;

    public static int resId487 = 10;

    public static int resId488 = 0;

    public static int resId489 = 18;

    public static int resId490 = 71;

    public static int resId491 = 124;

    public static int resId492 = 4;

    public static int resId493 = 56;

    public static int resId494 = 108;

    public static int resId495 = 160;

    public static int resId496 = 212;

    public static int resId497 = 5;

    public static int resId498 = 7;

    public static int resId499 = 11;

    public static int resId500 = 1;

    public static int resId501 = 20;

    public static int resId502 = 72;

    public static int resId503 = 125;

    public static int resId504 = 5;

    public static int resId505 = 57;

    public static int resId506 = 109;

    public static int resId507 = 161;

    public static int resId508 = 213;

    public static int resId509 = 6;

    public static int resId510 = 8;

    public static int resId511 = 12;

    public static int resId512 = 21;

    public static int resId513 = 73;

    public static int resId514 = 126;

    public static int resId515 = 6;

    public static int resId516 = 58;

    public static int resId517 = 110;

    public static int resId518 = 162;

    public static int resId519 = 214;

    public static int resId520 = 7;

    public static int resId521 = 9;

    public static int resId522 = 13;

    public static int resId523 = 22;

    public static int resId524 = 74;

    public static int resId525 = 127;

    public static int resId526 = 7;

    public static int resId527 = 59;

    public static int resId528 = 111;

    public static int resId529 = 163;

    public static int resId530 = 215;

    public static int resId531 = 8;

    public static int resId532 = 10;

    public static int resId533 = 14;

    public static int resId534 = 23;

    public static int resId535 = 75;

    public static int resId536 = 128;

    public static int resId537 = 8;

    public static int resId538 = 60;

    public static int resId539 = 112;

    public static int resId540 = 164;

    public static int resId541 = 216;

    public static int resId542 = 11;

    public static int resId543 = 15;

    public static int resId544 = 0;

    public static int resId545 = 24;

    public static int resId546 = 76;

    public static int resId547 = 129;

    public static int resId548 = 9;

    public static int resId549 = 61;

    public static int resId550 = 113;

    public static int resId551 = 165;

    public static int resId552 = 217;

    /**
     * resId553 and resId554 both hold 0. == on ints compares values, so the two fields are
     * indistinguishable by value. This differs from the array fields below, where == compares
     * object identity.
     */
    public static int resId553 = 0;

    public static int resId554 = 0;

    public static int resId555 = 12;

    public static int resId556 = 16;

    public static int resId557 = 1;

    public static int resId558 = 25;

    public static int resId559 = 77;

    public static int resId560 = 130;

    public static int resId561 = 10;

    public static int resId562 = 62;

    public static int resId563 = 114;

    public static int resId564 = 166;

    public static int resId565 = 218;

    public static int resId566 = 1;

    public static int resId567 = 1;

    public static int resId568 = 13;

    public static int resId569 = 17;

    public static int resId570 = 2;

    public static int resId571 = 26;

    public static int resId572 = 78;

    public static int resId573 = 131;

    public static int resId574 = 11;

    public static int resId575 = 63;

    public static int resId576 = 115;

    public static int resId577 = 167;

    public static int resId578 = 219;

    public static int resId579 = 2;

    public static int resId580 = 2;

    public static int resId581 = 14;

    public static int resId582 = 18;

    public static int resId583 = 3;

    public static int resId584 = 27;

    public static int resId585 = 79;

    public static int resId586 = 132;

    public static int resId587 = 12;

    public static int resId588 = 64;

    public static int resId589 = 116;

    public static int resId590 = 168;

    public static int resId591 = 220;

    public static int resId592 = 3;

    public static int resId593 = 3;

    public static int resId594 = 15;

    public static int resId595 = 19;

    public static int resId596 = 4;

    public static int resId597 = 28;

    public static int resId598 = 80;

    public static int resId599 = 133;

    public static int resId600 = 13;

    public static int resId601 = 65;

    public static int resId602 = 117;

    public static int resId603 = 169;

    public static int resId604 = 221;

    /**
     * Last int field. The array initializers run after all 605 int initializers, in the written
     * order. That order would matter only if an initializer read an earlier field, and none here
     * does.
     */
    public static int resId605 = 4;

    /**
     * In ascending order, so every element lies between 2130968648 and 2130970552, still under
     * Integer.MAX_VALUE = 2147483647. Adding two such elements overflows: 2130968648 + 2130968648
     * = 4261937296, which wraps to 4261937296 - 4294967296 = -33030000. Arithmetic that combines
     * large elements needs long to avoid the wrap. Every entry except 2130968804 in
     * styleableIds005 also appears here.
     */
    public static int[] styleableIds001 = {2130968648, 2130968655, 2130968656, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968911, 2130968932, 2130968933, 2130968964, 2130969074, 2130969081, 2130969089, 2130969090, 2130969094, 2130969115, 2130969142, 2130969271, 2130969377, 2130969437, 2130969445, 2130969446, 2130970403, 2130970407, 2130970539, 2130970552};

    /**
     * A one-element array, so the only valid index is 0 and styleableIds002[1] throws
     * ArrayIndexOutOfBoundsException. The field holds a reference to one shared array and nothing
     * copies it on read. Writing an element through the field changes what every reader sees, and
     * assigning a new array to the field swaps it for all of them.
     */
    public static int[] styleableIds002 = {16842931};

    /**
     * Its single value, 16843071, also sits inside larger arrays such as styleableIds032,
     * styleableIds047 and styleableIds052. Arrays that hold the same value remain separate
     * objects, so writing to one leaves the others unchanged.
     */
    public static int[] styleableIds003 = {16843071};

    /**
     * Empty: new int[] {} has length 0, so a loop over it runs no times and any index throws. The
     * initializer allocates a fresh array, so this is a different object from the other empty
     * arrays, styleableIds014 and styleableIds078 to styleableIds080. == between them is false,
     * while java.util.Arrays.equals reports them equal.
     */
    public static int[] styleableIds004 = new int[] {};

    /**
     * The same value can sit at different indexes in different arrays. For example, 2130970552 is
     * at index 5 here but at index 28, the last of 29 slots, in styleableIds001. An index found in
     * one array is therefore meaningless against another.
     */
    public static int[] styleableIds005 = {2130968648, 2130968655, 2130968804, 2130969074, 2130970407, 2130970552};

    public static int[] styleableIds006 = {2130968988, 2130969121};

    /**
     * One element below the two-billion range, then seven above it, in ascending order. In the
     * mixed arrays checked here, the smaller values always come first.
     */
    public static int[] styleableIds007 = {16842994, 2130968714, 2130968715, 2130969259, 2130969260, 2130969372, 2130969514, 2130969530};

    /**
     * The same six values in the same order as styleableIds151, but built by a separate
     * initializer. styleableIds008 == styleableIds151 is false, Arrays.equals on them is true, and
     * changing an element of one leaves the other as it was.
     */
    public static int[] styleableIds008 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * 16843161 is the last element here, the first in styleableIds010 and the only element of
     * styleableIds152. Its index is 1, 0 or 0 depending on which array is read.
     */
    public static int[] styleableIds009 = {16842960, 16843161};

    public static int[] styleableIds010 = {16843161, 16843849, 16843850, 16843851};

    /**
     * Three smaller values followed by five larger ones, all ascending. Because the array is
     * sorted, java.util.Arrays.binarySearch finds an element's index directly; an element written
     * out of order would make that method's result undefined.
     */
    public static int[] styleableIds011 = {16842964, 16843919, 16844096, 2130968964, 2130968989, 2130969249, 2130969250, 2130969564};

    /**
     * Runs 2130969558, 2130969559, then skips to 2130969561 and 2130969562. The skipped 2130969560
     * appears in styleableIds096 instead, so contiguous-looking runs cannot be assumed complete.
     */
    public static int[] styleableIds012 = {2130969558, 2130969559, 2130969561, 2130969562};

    public static int[] styleableIds013 = {2130969245, 2130969246, 2130969247};

    public static int[] styleableIds014 = new int[] {};

    public static int[] styleableIds015 = {16843033, 2130969548, 2130970537, 2130970538};

    public static int[] styleableIds016 = {16843074, 2130970532, 2130970533, 2130970534};

    public static int[] styleableIds017 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    /**
     * Ascending, with 22 elements. All four of the last elements of styleableIds159 (2130969050,
     * 2130969059, 2130970453, 2130970508) also occur here, though not at matching indexes.
     */
    public static int[] styleableIds018 = {16842804, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968945, 2130968946, 2130968947, 2130968948, 2130968950, 2130968951, 2130968952, 2130968953, 2130968968, 2130969019, 2130969050, 2130969059, 2130969169, 2130969252, 2130970453, 2130970508};

    /**
     * Two smaller values, 16842839 and 16842926, then a long ascending stretch from 2130968579 to
     * 2130970628. Being sorted throughout, it is searchable with Arrays.binarySearch like the
     * shorter sorted arrays.
     */
    public static int[] styleableIds019 = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968615, 2130968618, 2130968619, 2130968620, 2130968621, 2130968640, 2130968686, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968718, 2130968719, 2130968752, 2130968762, 2130968817, 2130968818, 2130968819, 2130968821, 2130968822, 2130968823, 2130968824, 2130968841, 2130968843, 2130968854, 2130968882, 2130968929, 2130968930, 2130968931, 2130968935, 2130968940, 2130968957, 2130968958, 2130968961, 2130968962, 2130968963, 2130969089, 2130969107, 2130969255, 2130969256, 2130969257, 2130969258, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969404, 2130969405, 2130969406, 2130969436, 2130969438, 2130969453, 2130969455, 2130969456, 2130969457, 2130969494, 2130969495, 2130969496, 2130969497, 2130969540, 2130969541, 2130970418, 2130970476, 2130970478, 2130970479, 2130970480, 2130970482, 2130970483, 2130970484, 2130970485, 2130970496, 2130970497, 2130970554, 2130970555, 2130970557, 2130970558, 2130970604, 2130970619, 2130970620, 2130970621, 2130970622, 2130970623, 2130970624, 2130970625, 2130970626, 2130970627, 2130970628};

    public static int[] styleableIds020 = {2130969578, 2130969579, 2130969580};

    /**
     * Starts at 2130969581 and then runs 2130969583 to 2130969590. The missing 2130969582 is the
     * first element of styleableIds154.
     */
    public static int[] styleableIds021 = {2130969581, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590};

    public static int[] styleableIds022 = {2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969803, 2130969804, 2130969807, 2130970255, 2130970260, 2130970261, 2130970338, 2130970339};

    /**
     * An unbroken run from 2130969633 to 2130969693 except for 2130969648, giving 60 elements.
     * Indexes below the gap equal value minus 2130969633; above it they are one less. So
     * 2130969647 is at index 14 and 2130969649 at index 15. The missing 2130969648 is in
     * styleableIds154.
     */
    public static int[] styleableIds023 = {2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693};

    public static int[] styleableIds024 = {2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712};

    public static int[] styleableIds025 = {2130968649, 2130968659, 2130968660, 2130968662, 2130968663, 2130968664, 2130969091, 2130969092, 2130969321, 2130969385, 2130970602, 2130970603};

    public static int[] styleableIds026 = {16843065, 2130969079, 2130969116, 2130969333, 2130969507, 2130969509, 2130970567, 2130970570, 2130970572};

    public static int[] styleableIds027 = {2130968657, 2130968964, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969082, 2130969376, 2130969397, 2130969399, 2130969400};

    public static int[] styleableIds028 = {16843072, 2130969136};

    public static int[] styleableIds029 = {16843039, 16843040, 16843840, 2130968657, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968679, 2130968680, 2130968681, 2130969067, 2130969278, 2130969279, 2130969280, 2130969397, 2130969399, 2130969400, 2130969403, 2130969501, 2130969504};

    public static int[] styleableIds030 = {2130968622};

    public static int[] styleableIds031 = {2130969452, 2130969506};

    public static int[] styleableIds032 = {16843071, 16843072, 2130968729, 2130968730, 2130968731, 2130968733, 2130968734, 2130968735, 2130968873, 2130968874, 2130968876, 2130968877, 2130968879};

    public static int[] styleableIds033 = {2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746};

    /**
     * Runs 2130969720 to 2130969724, then 2130969727 to 2130969750. The two missing values,
     * 2130969725 and 2130969726, appear in styleableIds154, and 2130969726 also appears in
     * styleableIds036. A value's absence from one array says nothing about the others.
     */
    public static int[] styleableIds034 = {2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750};

    public static int[] styleableIds035 = {2130969567, 2130969568, 2130969757, 2130970203, 2130970204, 2130970205, 2130970206, 2130970207, 2130970208, 2130970209, 2130970210, 2130970211, 2130970212, 2130970213, 2130970336, 2130970341, 2130970343};

    public static int[] styleableIds036 = {2130969715, 2130969726, 2130969751, 2130969752, 2130969753, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969810, 2130969824, 2130969855, 2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926, 2130969932, 2130969933, 2130970201, 2130970337, 2130970356, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382};

    public static int[] styleableIds037 = {16843016, 2130968749, 2130968750, 2130968751};

    public static int[] styleableIds038 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968755, 2130968756, 2130968760, 2130968761, 2130968763, 2130968764, 2130968765, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968778, 2130968779, 2130968780, 2130968782, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968978, 2130969080, 2130969095, 2130969099, 2130969475, 2130969501, 2130969504, 2130969511, 2130970498, 2130970513};

    public static int[] styleableIds039 = {2130968754, 2130968774, 2130968775, 2130968776, 2130969498, 2130969531, 2130969532};

    public static int[] styleableIds040 = {2130969117, 2130969119, 2130969120};

    public static int[] styleableIds041 = {2130968793, 2130968796};

    public static int[] styleableIds042 = {2130968794, 2130969309, 2130969499};

    public static int[] styleableIds043 = {2130968808, 2130968809, 2130968810, 2130968880, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130969005, 2130969061, 2130969324, 2130969484, 2130969486, 2130969565, 2130970539, 2130970541, 2130970542, 2130970549, 2130970553};

    public static int[] styleableIds044 = {2130969183, 2130969184};

    public static int[] styleableIds045 = {16843173, 16843551, 16844359, 2130968623, 2130969165};

    public static int[] styleableIds046 = {16843015, 2130968711, 2130968720, 2130968721};

    /**
     * Its 27 smaller values come first, so 2130968627 sits at index 27. In styleableIds052, two
     * extra values, 16843189 and 16843190, come before it and push the same 2130968627 to index
     * 29.
     */
    public static int[] styleableIds047 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968628, 2130968668, 2130968669, 2130968670, 2130968748, 2130968862, 2130968863, 2130968944, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969070, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969243, 2130969248, 2130969366, 2130969367, 2130969412, 2130969420, 2130969429, 2130969447, 2130969448, 2130969449, 2130970575, 2130970577, 2130970579, 2130970609};

    /**
     * Overlaps heavily with styleableIds047 but is a different list. It has 16842965 to 16842969
     * and 2130968786 to 2130968790, which styleableIds047 lacks, so an index taken from
     * styleableIds047 reads a different value here.
     */
    public static int[] styleableIds048 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968668, 2130968669, 2130968670, 2130968748, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968859, 2130968862, 2130968863, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969070, 2130969177, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969243, 2130969244, 2130969248};

    public static int[] styleableIds049 = {2130969458, 2130969459, 2130969460, 2130969461};

    public static int[] styleableIds050 = {2130968865, 2130969424};

    /**
     * Close to styleableIds047, but it drops values such as 2130968863 and 2130969188 to
     * 2130969190 and adds 2130969368. Its length and indexes therefore differ from that array's
     * despite the shared start.
     */
    public static int[] styleableIds051 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968628, 2130968668, 2130968669, 2130968670, 2130968748, 2130968862, 2130968944, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969070, 2130969185, 2130969186, 2130969187, 2130969191, 2130969195, 2130969196, 2130969197, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969214, 2130969219, 2130969220, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969243, 2130969248, 2130969366, 2130969367, 2130969368, 2130969412, 2130969420, 2130969429, 2130969447, 2130969448, 2130969449, 2130970575, 2130970577, 2130970579, 2130970609};

    /**
     * Identical to styleableIds047 for the first 13 elements, indexes 0 to 12, and then diverges,
     * because 16843189 and 16843190 come next here.
     */
    public static int[] styleableIds052 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968628, 2130968668, 2130968669, 2130968670, 2130968748, 2130968858, 2130968862, 2130968863, 2130968927, 2130968944, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969070, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969227, 2130969228, 2130969229, 2130969230, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969243, 2130969248, 2130969366, 2130969367, 2130969412, 2130969420, 2130969429, 2130969449, 2130970577, 2130970579};

    public static int[] styleableIds053 = {2130969164, 2130969563};

    public static int[] styleableIds054 = {16842931, 2130969180, 2130969181, 2130969182, 2130969231, 2130969241, 2130969242};

    public static int[] styleableIds055 = {2130968638, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968912, 2130968913, 2130968914, 2130969330};

    public static int[] styleableIds056 = {2130968635, 2130968636, 2130968665, 2130968816, 2130968949, 2130969066, 2130969539, 2130970520};

    public static int[] styleableIds057 = {2130968964};

    /**
     * The same two values as the last two elements of styleableIds173, 2130970250 and 2130970251,
     * held in a separate two-element array.
     */
    public static int[] styleableIds058 = {2130970250, 2130970251};

    public static int[] styleableIds059 = {2130968807, 2130968964, 2130968999, 2130969080, 2130969511, 2130969524};

    public static int[] styleableIds060 = {2130968671, 2130968672};

    public static int[] styleableIds061 = {2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847};

    public static int[] styleableIds062 = {16842766, 2130968657, 2130968658, 2130968685, 2130968705, 2130968713, 2130968716, 2130968964, 2130968978, 2130969011, 2130969012, 2130969080, 2130969093, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969323, 2130969443, 2130969475, 2130969501, 2130969504, 2130969511, 2130970596};

    /**
     * Its only element, 2130968671, is also the first element of styleableIds060. The two arrays
     * share that value but not storage.
     */
    public static int[] styleableIds063 = {2130968671};

    public static int[] styleableIds064 = {2130969153, 2130969253};

    public static int[] styleableIds065 = {2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057};

    public static int[] styleableIds066 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969049, 2130969058, 2130969059, 2130969060, 2130970584};

    public static int[] styleableIds067 = {16843017, 16843264, 2130969062};

    /**
     * styleableIds069 is this array without its middle element. 16842961 is at index 2 here and at
     * index 1 there.
     */
    public static int[] styleableIds068 = {16842755, 16842960, 16842961};

    public static int[] styleableIds069 = {16842755, 16842961};

    public static int[] styleableIds070 = {2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875};

    /**
     * Every element is in the smaller range, from 16843165 up to 16844051, and all are in
     * ascending order. None of the ten-digit values used elsewhere appear.
     */
    public static int[] styleableIds071 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static int[] styleableIds072 = {16843173, 16844052};

    public static int[] styleableIds073 = {2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913};

    public static int[] styleableIds074 = {2130968625, 2130968682, 2130968703, 2130968881, 2130968902, 2130969108, 2130969109, 2130969110, 2130969111, 2130969395, 2130969477, 2130969478, 2130969480, 2130970612};

    public static int[] styleableIds075 = {2130969278, 2130969279, 2130969280, 2130969397, 2130969399, 2130969400, 2130969403};

    public static int[] styleableIds076 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968904, 2130969063, 2130969366, 2130969368, 2130970575, 2130970577, 2130970579};

    public static int[] styleableIds077 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968904, 2130969063, 2130969366, 2130969368, 2130970577, 2130970579, 2130970614, 2130970615, 2130970616, 2130970617, 2130970618};

    /**
     * The first of three consecutive empty arrays, styleableIds078 to styleableIds080. Java array
     * length is fixed, so nothing can be appended to them; only assigning a new array to the field
     * changes their size.
     */
    public static int[] styleableIds078 = new int[] {};

    public static int[] styleableIds079 = new int[] {};

    public static int[] styleableIds080 = new int[] {};

    public static int[] styleableIds081 = {2130968904, 2130968944, 2130969063, 2130969162, 2130969368, 2130969412, 2130969415, 2130969416, 2130969417, 2130969418, 2130969533, 2130970577};

    public static int[] styleableIds082 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968904, 2130969063, 2130969366, 2130969368, 2130970577, 2130970579, 2130970613, 2130970614, 2130970615, 2130970616, 2130970617};

    public static int[] styleableIds083 = {2130969063, 2130969368, 2130969369, 2130969370, 2130969387, 2130969389, 2130969390, 2130970581, 2130970582, 2130970583, 2130970606, 2130970607, 2130970608};

    public static int[] styleableIds084 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968668, 2130968669, 2130968670, 2130968748, 2130968862, 2130968863, 2130969070, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969243, 2130969248, 2130969322, 2130969326, 2130969332, 2130969336};

    public static int[] styleableIds085 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968933, 2130968938, 2130969327, 2130969510};

    public static int[] styleableIds086 = {16842931, 16842996, 16842997, 16843137};

    public static int[] styleableIds087 = {2130969114, 2130969118};

    public static int[] styleableIds088 = {16843436, 16843437};

    public static int[] styleableIds089 = {2130968650, 2130968651, 2130968652, 2130968653};

    public static int[] styleableIds090 = {2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286};

    public static int[] styleableIds091 = {16843296, 2130969528, 2130969529};

    /**
     * Ends with the same four values as styleableIds144: 2130969501, 2130969504, 2130970395 and
     * 2130970396. The first two of these also make up the whole of styleableIds100.
     */
    public static int[] styleableIds092 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968657, 2130968658, 2130968890, 2130968964, 2130969094, 2130969096, 2130969097, 2130969098, 2130969100, 2130969101, 2130969475, 2130969501, 2130969504, 2130970395, 2130970396};

    public static int[] styleableIds093 = {2130968753, 2130969498, 2130969532};

    public static int[] styleableIds094 = {16843277, 2130968917, 2130968918, 2130968919, 2130968920, 2130969382, 2130969454, 2130970629, 2130970630, 2130970631};

    public static int[] styleableIds095 = {16843191, 16843192, 16843193, 16843194, 2130969134, 2130969146, 2130969147, 2130969154, 2130969155, 2130969159};

    public static int[] styleableIds096 = {16843237, 2130968732, 2130968755, 2130968757, 2130968758, 2130968759, 2130968760, 2130969475, 2130969501, 2130969504, 2130969560, 2130970395, 2130970396};

    public static int[] styleableIds097 = {2130968720, 2130968747, 2130970597};

    public static int[] styleableIds098 = {2130968934, 2130968936, 2130968937, 2130968939, 2130969170};

    /**
     * styleableIds097 minus its middle element 2130968747. 2130970597 is at index 2 there, at
     * index 1 here, and is the sole element of styleableIds156.
     */
    public static int[] styleableIds099 = {2130968720, 2130970597};

    public static int[] styleableIds100 = {2130969501, 2130969504};

    /**
     * Differs from styleableIds102 only in its first element, 16843958 here against 16842804
     * there. Both continue with 16844159 and 2130969252 at indexes 1 and 2.
     */
    public static int[] styleableIds101 = {16843958, 16844159, 2130969252};

    public static int[] styleableIds102 = {16842804, 16844159, 2130969252};

    public static int[] styleableIds103 = {2130968795, 2130969163};

    public static int[] styleableIds104 = {2130969272, 2130969274, 2130969376, 2130970404, 2130970540};

    public static int[] styleableIds105 = {2130969935, 2130969936, 2130969937, 2130969938, 2130969939};

    public static int[] styleableIds106 = {2130970344};

    public static int[] styleableIds107 = {2130969713, 2130969818, 2130970133, 2130970145, 2130970146, 2130970169, 2130970181, 2130970193, 2130970194, 2130970195, 2130970196, 2130970197, 2130970331, 2130970332, 2130970333, 2130970334, 2130970335};

    public static int[] styleableIds108 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static int[] styleableIds109 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968624, 2130968866, 2130969100, 2130969101, 2130969386, 2130969508, 2130970560};

    public static int[] styleableIds110 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969442, 2130970397};

    /**
     * 16843296 at index 0, followed by the unbroken run 2130969957 to 2130970032, for 77 elements
     * in all. Within the run, a value v sits at index v - 2130969957 + 1; for example, 2130970000
     * is at index 44.
     */
    public static int[] styleableIds111 = {16843296, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970024, 2130970025, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032};

    /**
     * Shares its first element, 16843296, with styleableIds091 and styleableIds111. 16843296 is at
     * index 2 in styleableIds142, so its position is not fixed across arrays.
     */
    public static int[] styleableIds112 = {16843296, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969591, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969718, 2130969719, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969811, 2130969839, 2130969848, 2130969849, 2130969850, 2130969851, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969927, 2130969928, 2130969929, 2130969934, 2130969940, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045, 2130970046, 2130970047, 2130970218, 2130970256, 2130970320, 2130970321, 2130970322, 2130970323, 2130970324, 2130970325, 2130970326, 2130970327, 2130970328, 2130970329, 2130970330, 2130970342, 2130970353};

    /**
     * Runs 2130970056 to 2130970079, then 2130970081 to 2130970085. Indexes therefore equal value
     * minus 2130970056 only up to 2130970079 (index 23); 2130970081 is at index 24. The missing
     * 2130970080 is in styleableIds154.
     */
    public static int[] styleableIds113 = {2130970056, 2130970057, 2130970058, 2130970059, 2130970060, 2130970061, 2130970062, 2130970063, 2130970064, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070, 2130970071, 2130970072, 2130970073, 2130970074, 2130970075, 2130970076, 2130970077, 2130970078, 2130970079, 2130970081, 2130970082, 2130970083, 2130970084, 2130970085};

    /**
     * Its values interleave with those of other arrays across the 2130969566 to 2130970394 span.
     * For example, 2130969566 is here, 2130969567 is in styleableIds035 and 2130969569 is in
     * styleableIds112.
     */
    public static int[] styleableIds114 = {2130969566, 2130969714, 2130969716, 2130969717, 2130969799, 2130969800, 2130969801, 2130969802, 2130969805, 2130969806, 2130969808, 2130969809, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969852, 2130969853, 2130969854, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969930, 2130969931, 2130969955, 2130969956, 2130970034, 2130970049, 2130970050, 2130970051, 2130970052, 2130970088, 2130970091, 2130970092, 2130970093, 2130970095, 2130970096, 2130970097, 2130970098, 2130970099, 2130970100, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107, 2130970108, 2130970109, 2130970110, 2130970111, 2130970112, 2130970113, 2130970114, 2130970115, 2130970116, 2130970117, 2130970118, 2130970119, 2130970120, 2130970121, 2130970122, 2130970123, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128, 2130970129, 2130970130, 2130970131, 2130970132, 2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139, 2130970140, 2130970141, 2130970142, 2130970143, 2130970144, 2130970147, 2130970148, 2130970149, 2130970150, 2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158, 2130970159, 2130970160, 2130970161, 2130970162, 2130970163, 2130970164, 2130970165, 2130970166, 2130970167, 2130970168, 2130970170, 2130970171, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176, 2130970177, 2130970178, 2130970179, 2130970180, 2130970182, 2130970183, 2130970184, 2130970185, 2130970186, 2130970187, 2130970188, 2130970189, 2130970190, 2130970191, 2130970192, 2130970198, 2130970199, 2130970200, 2130970202, 2130970214, 2130970215, 2130970216, 2130970217, 2130970219, 2130970220, 2130970221, 2130970222, 2130970223, 2130970224, 2130970225, 2130970226, 2130970227, 2130970252, 2130970254, 2130970257, 2130970258, 2130970259, 2130970262, 2130970263, 2130970264, 2130970265, 2130970266, 2130970267, 2130970268, 2130970269, 2130970270, 2130970271, 2130970272, 2130970273, 2130970274, 2130970275, 2130970276, 2130970277, 2130970278, 2130970340, 2130970357, 2130970358, 2130970359, 2130970360, 2130970361, 2130970362, 2130970365, 2130970366, 2130970367, 2130970375, 2130970376, 2130970383, 2130970384, 2130970385, 2130970386, 2130970387, 2130970388, 2130970390, 2130970391, 2130970392, 2130970393, 2130970394};

    public static int[] styleableIds115 = {2130969817};

    public static int[] styleableIds116 = {2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342};

    public static int[] styleableIds117 = {2130968627, 2130968628, 2130968944, 2130969365, 2130969367, 2130969412, 2130969447, 2130969448, 2130969449, 2130970577};

    public static int[] styleableIds118 = {2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362};

    public static int[] styleableIds119 = {2130969388, 2130969391};

    /**
     * Nine smaller values precede sixteen larger ones. Several of the smaller ones, 16842901 to
     * 16842904, also open styleableIds159 at the same indexes.
     */
    public static int[] styleableIds120 = {16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085, 2130968683, 2130968684, 2130969481, 2130970491, 2130970492, 2130970493, 2130970494, 2130970495, 2130970509, 2130970510, 2130970511, 2130970512, 2130970514, 2130970515, 2130970516, 2130970517};

    public static int[] styleableIds121 = {2130968632, 2130968903, 2130969177, 2130969343, 2130969366, 2130969512};

    public static int[] styleableIds122 = {2130968921, 2130969178};

    public static int[] styleableIds123 = {2130970450, 2130970451, 2130970452};

    public static int[] styleableIds124 = {16843093, 16843097, 16843173, 2130969277, 2130969501};

    public static int[] styleableIds125 = {2130968657, 2130968964, 2130969132, 2130969133, 2130969138, 2130969139, 2130969143, 2130969144, 2130969145, 2130969157, 2130969158, 2130969159, 2130969168, 2130969328};

    public static int[] styleableIds126 = {2130969073, 2130969141, 2130969329, 2130969397, 2130969403};

    public static int[] styleableIds127 = {16842931, 16842964, 16842973, 16843039, 2130968688, 2130968936, 2130968937, 2130968955, 2130968964, 2130969073, 2130969133, 2130969135, 2130969137, 2130969138, 2130969139, 2130969140, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969156, 2130969159, 2130969160, 2130969328, 2130969501, 2130969504, 2130970398, 2130970399, 2130970400, 2130970401, 2130970561};

    public static int[] styleableIds128 = {2130968792, 2130970448};

    public static int[] styleableIds129 = {2130968639, 2130968941, 2130968942, 2130968943, 2130969251, 2130969318, 2130969325, 2130969371, 2130969380, 2130969393, 2130969476, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130970562, 2130970563, 2130970564};

    /**
     * The unbroken run 2130970228 to 2130970244, seventeen elements, so an element's index is its
     * value minus 2130970228. For example, 2130970240 is at index 12.
     */
    public static int[] styleableIds130 = {2130970228, 2130970229, 2130970230, 2130970231, 2130970232, 2130970233, 2130970234, 2130970235, 2130970236, 2130970237, 2130970238, 2130970239, 2130970240, 2130970241, 2130970242, 2130970243, 2130970244};

    public static int[] styleableIds131 = {16843126, 16843465, 2130969394};

    public static int[] styleableIds132 = {2130969557};

    public static int[] styleableIds133 = {16842972, 16843551, 2130969219, 2130969366, 2130970609};

    public static int[] styleableIds134 = {2130969309};

    public static int[] styleableIds135 = {2130969334, 2130970601};

    public static int[] styleableIds136 = {2130969396, 2130969402};

    public static int[] styleableIds137 = {16842948, 16842987, 16842993, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969179, 2130969473, 2130969538, 2130969549};

    public static int[] styleableIds138 = {2130969122};

    public static int[] styleableIds139 = {2130968678};

    /**
     * Runs 2130970279 to 2130970285, then 2130970287 and 2130970288. The missing 2130970286, like
     * 2130970289 just before styleableIds141's run, is in styleableIds154.
     */
    public static int[] styleableIds140 = {2130970279, 2130970280, 2130970281, 2130970282, 2130970283, 2130970284, 2130970285, 2130970287, 2130970288};

    /**
     * The unbroken run 2130970290 to 2130970318, 29 elements. Index equals value minus 2130970290,
     * so 2130970318 is at index 28.
     */
    public static int[] styleableIds141 = {2130970290, 2130970291, 2130970292, 2130970293, 2130970294, 2130970295, 2130970296, 2130970297, 2130970298, 2130970299, 2130970300, 2130970301, 2130970302, 2130970303, 2130970304, 2130970305, 2130970306, 2130970307, 2130970308, 2130970309, 2130970310, 2130970311, 2130970312, 2130970313, 2130970314, 2130970315, 2130970316, 2130970317, 2130970318};

    public static int[] styleableIds142 = {16842970, 16843039, 16843296, 16843364, 2130968797, 2130968857, 2130968922, 2130969068, 2130969102, 2130969176, 2130969450, 2130969451, 2130969492, 2130969493, 2130970402, 2130970413, 2130970610};

    public static int[] styleableIds143 = {2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895};

    public static int[] styleableIds144 = {2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130969501, 2130969504, 2130970395, 2130970396};

    public static int[] styleableIds145 = {2130970345, 2130970346, 2130970347, 2130970348, 2130970349, 2130970350, 2130970351};

    public static int[] styleableIds146 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969071, 2130969072, 2130969166, 2130969167, 2130970521, 2130970522, 2130970523, 2130970524, 2130970525, 2130970529, 2130970530, 2130970531, 2130970535, 2130970567, 2130970568, 2130970569, 2130970571};

    public static int[] styleableIds147 = {2130969535, 2130969536, 2130969537};

    public static int[] styleableIds148 = {16843039, 2130968613, 2130968629, 2130968654, 2130968657, 2130968658, 2130968964, 2130969319};

    public static int[] styleableIds149 = {16842930, 16843126, 16843131, 16843362, 2130969437};

    public static int[] styleableIds150 = {16842960, 2130968864};

    public static int[] styleableIds151 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static int[] styleableIds152 = {16843161};

    public static int[] styleableIds153 = {2130968923};

    /**
     * Ascending, with every element in the larger range. Several of its values are exactly the
     * ones absent from runs in other arrays, such as 2130969582 (styleableIds021), 2130969648
     * (styleableIds023), 2130970080 (styleableIds113) and 2130970286 (styleableIds140).
     */
    public static int[] styleableIds154 = {2130969582, 2130969648, 2130969725, 2130969726, 2130969754, 2130969755, 2130969756, 2130969758, 2130969891, 2130969892, 2130969893, 2130969941, 2130969942, 2130970033, 2130970048, 2130970053, 2130970054, 2130970055, 2130970080, 2130970086, 2130970087, 2130970089, 2130970090, 2130970094, 2130970245, 2130970253, 2130970286, 2130970289, 2130970319, 2130970352, 2130970354, 2130970355, 2130970363, 2130970364, 2130970374};

    public static int[] styleableIds155 = {16843044, 16843045, 16843074, 2130969513, 2130969542, 2130970416, 2130970417, 2130970419, 2130970526, 2130970527, 2130970528, 2130970566, 2130970573, 2130970574};

    public static int[] styleableIds156 = {2130970597};

    public static int[] styleableIds157 = {16842754, 16842994, 16843087};

    /**
     * Runs 2130970420 to 2130970441, then 2130970443 and 2130970445 to 2130970447. Indexes equal
     * value minus 2130970420 only through index 21; 2130970443 is at index 22 and 2130970447 at
     * index 25.
     */
    public static int[] styleableIds158 = {2130970420, 2130970421, 2130970422, 2130970423, 2130970424, 2130970425, 2130970426, 2130970427, 2130970428, 2130970429, 2130970430, 2130970431, 2130970432, 2130970433, 2130970434, 2130970435, 2130970436, 2130970437, 2130970438, 2130970439, 2130970440, 2130970441, 2130970443, 2130970445, 2130970446, 2130970447};

    public static int[] styleableIds159 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969050, 2130969059, 2130970453, 2130970508};

    public static int[] styleableIds160 = {16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108, 16843692, 2130968683, 2130968684, 2130970499, 2130970509, 2130970510};

    public static int[] styleableIds161 = {2130970503};

    public static int[] styleableIds162 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968990, 2130969075, 2130969076, 2130969077, 2130969078, 2130969085, 2130969086, 2130969087, 2130969088, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969421, 2130969422, 2130969423, 2130969439, 2130969440, 2130969441, 2130969501, 2130969504, 2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130970410, 2130970411, 2130970412};

    public static int[] styleableIds163 = {16842804, 2130968976, 2130968977};

    public static int[] styleableIds164 = {16842927, 16843072, 2130968712, 2130968805, 2130968806, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130969271, 2130969273, 2130969320, 2130969328, 2130969374, 2130969375, 2130969437, 2130970403, 2130970405, 2130970406, 2130970539, 2130970543, 2130970544, 2130970545, 2130970546, 2130970547, 2130970548, 2130970550, 2130970551};

    public static int[] styleableIds165 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968657};

    public static int[] styleableIds166 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970575};

    /**
     * Shares its first element, 16842960, with styleableIds175. It also shares 2130968959,
     * 2130969363, 2130969412 and 2130970576 with that array, at different indexes because the two
     * lists hold different values in between.
     */
    public static int[] styleableIds167 = {16842960, 2130968646, 2130968860, 2130968861, 2130968959, 2130969178, 2130969363, 2130969412, 2130969550, 2130970576, 2130970578};

    /**
     * The consecutive values 2130970368 to 2130970373. Its neighbours 2130970363, 2130970364 and
     * 2130970374 are in styleableIds154 instead.
     */
    public static int[] styleableIds168 = {2130970368, 2130970369, 2130970370, 2130970371, 2130970372, 2130970373};

    /**
     * Starts with 2130968864, which is the second element of styleableIds150, so that value sits
     * at index 0 here and index 1 there.
     */
    public static int[] styleableIds169 = {2130968864, 2130969463, 2130969464, 2130969465, 2130969466};

    public static int[] styleableIds170 = {16842752, 16842970, 2130969398, 2130969401, 2130970518};

    public static int[] styleableIds171 = {16842964, 2130968657, 2130968658};

    /**
     * Its only element, 16842948, is also the first element of styleableIds047, styleableIds048,
     * styleableIds051, styleableIds052 and styleableIds084.
     */
    public static int[] styleableIds172 = {16842948};

    /**
     * Ends with the same two values that form styleableIds058. The two arrays are separate
     * objects, so changing either leaves the other as it was.
     */
    public static int[] styleableIds173 = {2130970101, 2130970246, 2130970247, 2130970248, 2130970249, 2130970250, 2130970251};

    public static int[] styleableIds174 = {16842960, 16842994, 16842995};

    public static int[] styleableIds175 = {16842960, 2130968576, 2130968577, 2130968791, 2130968959, 2130969103, 2130969104, 2130969363, 2130969368, 2130969392, 2130969412, 2130969500, 2130970576, 2130970594, 2130970605};

    /**
     * The last field. Its single value, 2130968859, also appears among the elements of
     * styleableIds048. Once this initializer runs, class initialization ends and every field holds
     * its written value until some code assigns to it.
     */
    public static int[] styleableIds176 = {2130968859};
}
