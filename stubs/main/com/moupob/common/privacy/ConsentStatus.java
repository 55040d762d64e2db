// Stand-in for MoPub's ConsentStatus (renamed com.moupob.common.privacy.ConsentStatus): the user's consent as the SDK records it.
package com.moupob.common.privacy;

/**
 * Only two states here; MoPub's enum also has EXPLICIT_NO, DNT and POTENTIAL_WHITELIST.
 */
public enum ConsentStatus {
    EXPLICIT_YES,
    UNKNOWN
}
