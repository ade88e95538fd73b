package com.pririria.zhdj.my.order;

/** Shows the order it is handed, as OderRenewalAct does; its title is its label in the manifest. */
public class RefundDepositAct extends OderRenewalAct {
}
