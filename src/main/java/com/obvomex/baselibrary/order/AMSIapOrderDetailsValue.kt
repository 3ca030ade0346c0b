package com.obvomex.baselibrary.order

/** The details of an in-app purchase order, as shown by AMSIapOrderDetails. */
class AMSIapOrderDetailsValue(
    var orderId: String = "",
    var product: String = "",
    var date: String = "",
    var state: String = "",
)
