// Stand-in for an obfuscated asmack class whose simple name the subscription screen takes as its log tag.
package org.b.b.c;

public class k {
}
