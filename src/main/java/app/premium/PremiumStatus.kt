package app.premium

import billing.BillingDataSource
import billing.GoogleBillingDataSource
import billing.MergedBillingDataSource
import billing.RemoteBillingDataSource

/** The premium status that the locks read: Play purchases or the server's buyings, merged. */
typealias PremiumStatus = BillingDataSource
typealias PremiumStatusImpl = MergedBillingDataSource
typealias BillingPremiumSource = GoogleBillingDataSource
typealias LocalPremiumSource = RemoteBillingDataSource
