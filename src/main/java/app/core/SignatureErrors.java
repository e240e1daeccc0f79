/*
 * Converts apksig verification issues into ApkVerifier.IssueWithParams objects, using a static
 * table that maps numeric issue ids to ApkVerifier.Issue constants. Results that already are
 * IssueWithParams pass through as they are. Any other issue is looked up by getIssueId and
 * rewrapped with its own parameters. The id constants cover V2 and V3 signature blocks, JAR
 * signatures, source stamps and whole-APK failures, and the static initializer fills the table.
 */
package app.core;

import com.android.apksig.ApkVerificationIssue;
import com.android.apksig.ApkVerifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Maps numeric issue ids to issue types
public abstract class SignatureErrors {
  
  /**
   * Returns a new list of the same length and order as the input. A null list throws
   * NullPointerException at size(). An id with no table entry passes a null Issue to the
   * IssueWithParams constructor.
   */
  public static ArrayList toVerificationResults(List<? extends ApkVerificationIssue> results) {
    // The list is presized to the input count because each issue adds exactly one result.
    ArrayList verificationResults = new ArrayList(results.size());
    for (ApkVerificationIssue result : results) {
      if (result instanceof ApkVerifier.IssueWithParams) {
        ApkVerifier.IssueWithParams pending = (ApkVerifier.IssueWithParams) result;
        verificationResults.add(pending);
      } else {
        // The id is boxed to an Integer key for the lookup; for example, an issue with id 9 maps
        // to Issue.V3_SIG_MALFORMED_SIGNERS.
        ApkVerifier.Issue action = (ApkVerifier.Issue) ERROR_MESSAGES.get(result.getIssueId());
        Object[] parameters = result.getParams();
        verificationResults.add(new ApkVerifier.IssueWithParams(action, parameters));
      }
    }
    return verificationResults;
  }

  /**
   * Ids are the integers 1 to 39, each used once. They must match the ids the issues report, and
   * each must stay unique because it is a map key.
   */
  public static final int MALFORMED_APK = 28;
  
  public static final int UNEXPECTED_EXCEPTION = 29;

  /**
   * JAR signature issues use ids 36 and 37.
   */
  public static final int JAR_SIG_NO_SIGNATURES = 36;
  
  public static final int JAR_SIG_PARSE_EXCEPTION = 37;

  /**
   * V2 ids run from 1 to 8 in the same order as the V3 ids 9 to 16, offset by 8: V2_SIG_NO_SIGNERS
   * is 2 and V3_SIG_NO_SIGNERS is 10.
   */
  public static final int V2_SIG_MALFORMED_SIGNERS = 1;
  
  public static final int V2_SIG_NO_SIGNERS = 2;

  public static final int V2_SIG_MALFORMED_SIGNER = 3;

  public static final int V2_SIG_MALFORMED_SIGNATURE = 4;

  public static final int V2_SIG_NO_SIGNATURES = 5;

  public static final int V2_SIG_MALFORMED_CERTIFICATE = 6;

  public static final int V2_SIG_NO_CERTIFICATES = 7;

  public static final int V2_SIG_MALFORMED_DIGEST = 8;

  public static final int V3_SIG_MALFORMED_SIGNERS = 9;
  
  public static final int V3_SIG_NO_SIGNERS = 10;

  public static final int V3_SIG_MALFORMED_SIGNER = 11;

  public static final int V3_SIG_MALFORMED_SIGNATURE = 12;

  public static final int V3_SIG_NO_SIGNATURES = 13;

  public static final int V3_SIG_MALFORMED_CERTIFICATE = 14;

  public static final int V3_SIG_NO_CERTIFICATES = 15;

  public static final int V3_SIG_MALFORMED_DIGEST = 16;

  /**
   * Source stamp ids take 17 to 27, 30 to 35, 38 and 39, interleaved with the whole-APK ids 28 and
   * 29 and the JAR ids 36 and 37.
   */
  public static final int SOURCE_STAMP_NO_SIGNATURE = 17;

  public static final int SOURCE_STAMP_MALFORMED_CERTIFICATE = 18;

  public static final int SOURCE_STAMP_UNKNOWN_SIG_ALGORITHM = 19;

  public static final int SOURCE_STAMP_MALFORMED_SIGNATURE = 20;

  public static final int SOURCE_STAMP_DID_NOT_VERIFY = 21;

  public static final int SOURCE_STAMP_VERIFY_EXCEPTION = 22;

  public static final int SOURCE_STAMP_EXPECTED_DIGEST_MISMATCH = 23;

  public static final int SOURCE_STAMP_SIGNATURE_BLOCK_WITHOUT_CERT_DIGEST = 24;

  public static final int SOURCE_STAMP_CERT_DIGEST_AND_SIG_BLOCK_MISSING = 25;

  public static final int SOURCE_STAMP_NO_SUPPORTED_SIGNATURE = 26;

  public static final int SOURCE_STAMP_CERTIFICATE_MISMATCH_BETWEEN_SIGNATURE_BLOCK_AND_APK = 27;

  public static final int SOURCE_STAMP_MALFORMED_ATTRIBUTE = 31;

  public static final int SOURCE_STAMP_UNKNOWN_ATTRIBUTE = 32;

  public static final int SOURCE_STAMP_MALFORMED_LINEAGE = 33;

  /**
   * 30 is declared after 31 to 33; only the value matters for lookups.
   */
  public static final int SOURCE_STAMP_SIG_MISSING = 30;

  public static final int SOURCE_STAMP_POR_CERT_MISMATCH = 34;

  public static final int SOURCE_STAMP_POR_DID_NOT_VERIFY = 35;

  public static final int SOURCE_STAMP_SIGNATURE_SCHEME_NOT_AVAILABLE = 39;

  /**
   * 38 follows 39 here; declaration order has no effect.
   */
  public static final int SOURCE_STAMP_INVALID_TIMESTAMP = 38;

  /**
   * Raw HashMap from boxed Integer id to ApkVerifier.Issue. It is public and mutable, so any
   * change made to it affects every later call to toVerificationResults.
   */
  public static final HashMap ERROR_MESSAGES;
  static {
    // Every id from 1 to 39 receives exactly one entry, so no put overwrites another, and only ids
    // outside that range look up as null.
    ERROR_MESSAGES = new HashMap();
    ERROR_MESSAGES.put(V2_SIG_MALFORMED_SIGNERS, ApkVerifier.Issue.V2_SIG_MALFORMED_SIGNERS);
    ERROR_MESSAGES.put(V2_SIG_NO_SIGNERS, ApkVerifier.Issue.V2_SIG_NO_SIGNERS);
    ERROR_MESSAGES.put(V2_SIG_MALFORMED_SIGNER, ApkVerifier.Issue.V2_SIG_MALFORMED_SIGNER);
    ERROR_MESSAGES.put(V2_SIG_MALFORMED_SIGNATURE, ApkVerifier.Issue.V2_SIG_MALFORMED_SIGNATURE);
    ERROR_MESSAGES.put(V2_SIG_NO_SIGNATURES, ApkVerifier.Issue.V2_SIG_NO_SIGNATURES);
    ERROR_MESSAGES.put(V2_SIG_MALFORMED_CERTIFICATE, ApkVerifier.Issue.V2_SIG_MALFORMED_CERTIFICATE);
    ERROR_MESSAGES.put(V2_SIG_NO_CERTIFICATES, ApkVerifier.Issue.V2_SIG_NO_CERTIFICATES);
    ERROR_MESSAGES.put(V2_SIG_MALFORMED_DIGEST, ApkVerifier.Issue.V2_SIG_MALFORMED_DIGEST);
    ERROR_MESSAGES.put(V3_SIG_MALFORMED_SIGNERS, ApkVerifier.Issue.V3_SIG_MALFORMED_SIGNERS);
    ERROR_MESSAGES.put(V3_SIG_NO_SIGNERS, ApkVerifier.Issue.V3_SIG_NO_SIGNERS);
    ERROR_MESSAGES.put(V3_SIG_MALFORMED_SIGNER, ApkVerifier.Issue.V3_SIG_MALFORMED_SIGNER);
    ERROR_MESSAGES.put(V3_SIG_MALFORMED_SIGNATURE, ApkVerifier.Issue.V3_SIG_MALFORMED_SIGNATURE);
    ERROR_MESSAGES.put(V3_SIG_NO_SIGNATURES, ApkVerifier.Issue.V3_SIG_NO_SIGNATURES);
    ERROR_MESSAGES.put(V3_SIG_MALFORMED_CERTIFICATE, ApkVerifier.Issue.V3_SIG_MALFORMED_CERTIFICATE);
    ERROR_MESSAGES.put(V3_SIG_NO_CERTIFICATES, ApkVerifier.Issue.V3_SIG_NO_CERTIFICATES);
    ERROR_MESSAGES.put(V3_SIG_MALFORMED_DIGEST, ApkVerifier.Issue.V3_SIG_MALFORMED_DIGEST);
    // The first run of source stamp entries follows, keyed 17 to 27 in sequence.
    ERROR_MESSAGES.put(
        SOURCE_STAMP_NO_SIGNATURE, ApkVerifier.Issue.SOURCE_STAMP_NO_SIGNATURE);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_MALFORMED_CERTIFICATE,
        ApkVerifier.Issue.SOURCE_STAMP_MALFORMED_CERTIFICATE);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_UNKNOWN_SIG_ALGORITHM,
        ApkVerifier.Issue.SOURCE_STAMP_UNKNOWN_SIG_ALGORITHM);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_MALFORMED_SIGNATURE,
        ApkVerifier.Issue.SOURCE_STAMP_MALFORMED_SIGNATURE);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_DID_NOT_VERIFY,
        ApkVerifier.Issue.SOURCE_STAMP_DID_NOT_VERIFY);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_VERIFY_EXCEPTION,
        ApkVerifier.Issue.SOURCE_STAMP_VERIFY_EXCEPTION);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_EXPECTED_DIGEST_MISMATCH,
        ApkVerifier.Issue.SOURCE_STAMP_EXPECTED_DIGEST_MISMATCH);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_SIGNATURE_BLOCK_WITHOUT_CERT_DIGEST,
        ApkVerifier.Issue.SOURCE_STAMP_SIGNATURE_BLOCK_WITHOUT_CERT_DIGEST);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_CERT_DIGEST_AND_SIG_BLOCK_MISSING,
        ApkVerifier.Issue.SOURCE_STAMP_CERT_DIGEST_AND_SIG_BLOCK_MISSING);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_NO_SUPPORTED_SIGNATURE,
        ApkVerifier.Issue.SOURCE_STAMP_NO_SUPPORTED_SIGNATURE);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_CERTIFICATE_MISMATCH_BETWEEN_SIGNATURE_BLOCK_AND_APK,
        ApkVerifier.Issue.SOURCE_STAMP_CERTIFICATE_MISMATCH_BETWEEN_SIGNATURE_BLOCK_AND_APK);
    // The whole-APK ids 28 and 29 are mapped between the two runs of source stamp entries.
    ERROR_MESSAGES.put(MALFORMED_APK, ApkVerifier.Issue.MALFORMED_APK);
    ERROR_MESSAGES.put(UNEXPECTED_EXCEPTION, ApkVerifier.Issue.UNEXPECTED_EXCEPTION);
    // The second run of source stamp entries, keyed 30 to 35.
    ERROR_MESSAGES.put(
        SOURCE_STAMP_SIG_MISSING, ApkVerifier.Issue.SOURCE_STAMP_SIG_MISSING);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_MALFORMED_ATTRIBUTE,
        ApkVerifier.Issue.SOURCE_STAMP_MALFORMED_ATTRIBUTE);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_UNKNOWN_ATTRIBUTE, ApkVerifier.Issue.SOURCE_STAMP_UNKNOWN_ATTRIBUTE);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_MALFORMED_LINEAGE,
        ApkVerifier.Issue.SOURCE_STAMP_MALFORMED_LINEAGE);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_POR_CERT_MISMATCH,
        ApkVerifier.Issue.SOURCE_STAMP_POR_CERT_MISMATCH);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_POR_DID_NOT_VERIFY,
        ApkVerifier.Issue.SOURCE_STAMP_POR_DID_NOT_VERIFY);
    // The JAR ids 36 and 37, then the last two source stamp ids, 38 and 39.
    ERROR_MESSAGES.put(JAR_SIG_NO_SIGNATURES, ApkVerifier.Issue.JAR_SIG_NO_SIGNATURES);
    ERROR_MESSAGES.put(
        JAR_SIG_PARSE_EXCEPTION, ApkVerifier.Issue.JAR_SIG_PARSE_EXCEPTION);
    ERROR_MESSAGES.put(
        SOURCE_STAMP_INVALID_TIMESTAMP,
        ApkVerifier.Issue.SOURCE_STAMP_INVALID_TIMESTAMP);
    ERROR_MESSAGES.put(SOURCE_STAMP_SIGNATURE_SCHEME_NOT_AVAILABLE,
        ApkVerifier.Issue.SOURCE_STAMP_SIGNATURE_SCHEME_NOT_AVAILABLE);
  }

}
