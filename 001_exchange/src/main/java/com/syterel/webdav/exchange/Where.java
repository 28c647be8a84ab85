package com.syterel.webdav.exchange;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a WHERE clause from conditions, predicates, operators and raw strings, kept in the order
 * they were added.
 */
public class Where implements ISql {

    private List<Object> clauses = new ArrayList<>();
    
    /**
     * Adds a condition to the SQL query.
     *
     * @param condition a condition to add.
     */
    public void add(Condition condition){
        // Two operands in a row get an implicit AND between them, unless the previous entry is an
        // operator or a raw string.
        if (clauses.size() > 0 && !(clauses.get(clauses.size()-1) instanceof LogicalOperator) && !(clauses.get(clauses.size()-1) instanceof String)){
            clauses.add(LogicalOperator.AND);
        }

        clauses.add(condition);
    }
    
    /**
     * Adds a predicate (grouping of conditions) to the SQL query.
     *
     * @param predicate a predicate (grouping of conditions) to add.
     */
    public void add(IPredicate predicate){
        if (clauses.size() > 0 && !(clauses.get(clauses.size()-1) instanceof LogicalOperator) && !(clauses.get(clauses.size()-1) instanceof String)){
             clauses.add(LogicalOperator.AND);
        }

        clauses.add(predicate);
    }
    
    /**
     * A leading operator is dropped, and so is a second operator in a row, except NOT, so "AND
     * NOT" can be built.
     */
    public void add(LogicalOperator logicalOperator){
        if (clauses.size() == 0){
            return;
        }

        if (clauses.get(clauses.size()-1) instanceof LogicalOperator && logicalOperator != LogicalOperator.NOT){
            return;
        }

        clauses.add(logicalOperator);
    }
    
    /**
     * Adds a string literal representing the query to the SQL query.
     *
     * @param queryString a string literal representing the query.
     */
    public void add(String queryString){
        // Raw strings are escaped when added and are never joined by an implicit AND.
        queryString = SqlEscaper.escape(queryString);
        clauses.add(queryString);
    }
    
    public String toSql(){
        if (clauses.size() == 0){
            return "";
        }

        // Trailing operators are removed from the list itself, so they stay gone on later calls
        // too.
        while (clauses.get(clauses.size()-1) instanceof LogicalOperator){
            clauses.remove(clauses.size()-1);
        }

        String query = "WHERE ";

        for (int i = 0; i < clauses.size(); i++){
            String part = "";

            if (clauses.get(i) instanceof Condition){
                part = ((Condition)clauses.get(i)).toSql();
            }else if (clauses.get(i) instanceof IPredicate){
                part = ((IPredicate)clauses.get(i)).toSql();
            }else if (clauses.get(i) instanceof LogicalOperator){
                LogicalOperator logicalOperator = (LogicalOperator)clauses.get(i);

                if (logicalOperator == LogicalOperator.AND){
                    part = "AND";
                }else if (logicalOperator == LogicalOperator.OR){
                    part = "OR";
                }else{
                    part = "NOT";
                }
            }else{ // string
                part = (String)clauses.get(i);
            }

            // Every part is followed by a space, so the result ends with a trailing space.
            query += part + " ";
        }

        return query;
    }
}
