/*
 * Generic class over V and E with no fields or methods.
 */
package edu.midero.sh.soneta.help;

public class GraphMLExport<V,E> {

}
