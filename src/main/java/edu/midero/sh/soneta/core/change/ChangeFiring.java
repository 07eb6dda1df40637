/*
 * Empty root type for objects that fire change events of any kind.
 */
package edu.midero.sh.soneta.core.change;

public interface ChangeFiring {

}
