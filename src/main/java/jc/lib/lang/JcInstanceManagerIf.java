package jc.lib.lang;

import java.sql.SQLException;
import java.util.Collection;

/**
 * Creates, saves, lists and deletes the instances of the classes it matches, for JcInstanceFactory.
 */
public interface JcInstanceManagerIf {

	<T, U> boolean matches(Class<T> pClass, U pParentInstance);

	<T, U> T createNewInstance(Class<T> pClass, U pParentInstance) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException;

	<T, U> boolean saveInstance(Class<T> pClass, U pParentInstance, T pInstance) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException;

	<T, U> Collection<T> getInstances(Class<T> pClass, U pParentInstance) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException;

	<T, U> boolean deleteInstance(Class<T> pClass, U pParentInstance, T pInstance) throws IllegalArgumentException, IllegalAccessException, SQLException;

}
