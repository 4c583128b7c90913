package com.quadato.costcontroll;

/**
 * 布局中使用的 View id
 */
public final class IdResources {
    /**
     * Each field's value is the number in its own name, so a field can be found by value as well
     * as by name. Declaration order carries no meaning: the list is not sorted, and every
     * initializer is a plain literal that depends on no other field.
     */
    public static int id_2131558470 = 2131558470;
    public static int id_2131558542 = 2131558542;
    public static int id_2131558471 = 2131558471;
    public static int id_2131558543 = 2131558543;
    public static int id_2131558472 = 2131558472;
    public static int id_2131558544 = 2131558544;
    public static int id_2131558473 = 2131558473;
    public static int id_2131558545 = 2131558545;
    public static int id_2131558474 = 2131558474;
    public static int id_2131558546 = 2131558546;
    public static int id_2131558475 = 2131558475;
    public static int id_2131558547 = 2131558547;
    public static int id_2131558476 = 2131558476;
    public static int id_2131558477 = 2131558477;
    public static int id_2131558478 = 2131558478;
    public static int id_2131558479 = 2131558479;
    public static int id_2131558491 = 2131558491;
    public static int id_2131558492 = 2131558492;
    public static int id_2131558493 = 2131558493;
    public static int id_2131558494 = 2131558494;
    public static int id_2131558496 = 2131558496;
    public static int id_2131558497 = 2131558497;
    public static int id_2131558498 = 2131558498;
    public static int id_2131558499 = 2131558499;
    public static int id_2131558500 = 2131558500;
    public static int id_2131558501 = 2131558501;
    public static int id_2131558502 = 2131558502;
    public static int id_2131558503 = 2131558503;
    public static int id_2131558504 = 2131558504;
    public static int id_2131558505 = 2131558505;
    public static int id_2131558506 = 2131558506;
    public static int id_2131558507 = 2131558507;
    public static int id_2131558428 = 2131558428;
    public static int id_2131558508 = 2131558508;
    public static int id_2131558429 = 2131558429;
    public static int id_2131558509 = 2131558509;
    public static int id_2131558430 = 2131558430;
    public static int id_2131558510 = 2131558510;
    public static int id_2131558431 = 2131558431;
    public static int id_2131558511 = 2131558511;
    public static int id_2131558432 = 2131558432;
    public static int id_2131558512 = 2131558512;
    public static int id_2131558433 = 2131558433;
    public static int id_2131558513 = 2131558513;
    public static int id_2131558434 = 2131558434;
    public static int id_2131558516 = 2131558516;
    public static int id_2131558435 = 2131558435;
    public static int id_2131558519 = 2131558519;
    public static int id_2131558436 = 2131558436;
    public static int id_2131558520 = 2131558520;
    public static int id_2131558437 = 2131558437;
    public static int id_2131558522 = 2131558522;
    public static int id_2131558438 = 2131558438;
    public static int id_2131558523 = 2131558523;
    public static int id_2131558439 = 2131558439;
    public static int id_2131558524 = 2131558524;
    public static int id_2131558440 = 2131558440;
    public static int id_2131558525 = 2131558525;
    public static int id_2131558442 = 2131558442;
    public static int id_2131558527 = 2131558527;
    public static int id_2131558458 = 2131558458;
    public static int id_2131558528 = 2131558528;
    public static int id_2131558459 = 2131558459;
    public static int id_2131558530 = 2131558530;
    public static int id_2131558460 = 2131558460;
    public static int id_2131558531 = 2131558531;
    public static int id_2131558461 = 2131558461;
    public static int id_2131558532 = 2131558532;
    public static int id_2131558462 = 2131558462;
    public static int id_2131558533 = 2131558533;
    public static int id_2131558463 = 2131558463;
    public static int id_2131558534 = 2131558534;
    public static int id_2131558464 = 2131558464;
    public static int id_2131558535 = 2131558535;
    public static int id_2131558465 = 2131558465;
    public static int id_2131558537 = 2131558537;
    public static int id_2131558466 = 2131558466;
    public static int id_2131558538 = 2131558538;
    public static int id_2131558467 = 2131558467;
    public static int id_2131558539 = 2131558539;
    public static int id_2131558468 = 2131558468;
    public static int id_2131558540 = 2131558540;
    public static int id_2131558469 = 2131558469;
    public static int id_2131558541 = 2131558541;
}
