// Stand-in for the in-app billing purchase details; no purchase happens here, so it carries nothing.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
